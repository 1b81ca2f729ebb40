// Stand-in for Flipboard's BottomSheet: a FrameLayout that shows a sheet view at its bottom over its
// content, with a dimmed backdrop; tapping the backdrop or dismissSheet() takes the sheet away.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private final View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimView = new View(context);
        dimView.setBackgroundColor(0x80000000);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        if (sheetView.getParent() != null) ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        this.sheetView = sheetView;
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(dimView);
        removeView(sheetView);
        sheetView = null;
    }
}
