/*
 * Supplies wheel items straight from the list passed to the constructor. The list is kept by
 * reference, so later changes to it show up in the wheel.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter backed by a list of strings.
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<String> list = new ArrayList<>();

    public ListWheelAdapter(Context context,    List<String> list) {
        super(context);
        this.list = list;
    }


    @Override
    protected CharSequence getItemText(int index) {
        CharSequence res = null;

        // Out-of-range indexes return null rather than throwing.
        if (index >= 0 && index < list.size()) {

            res = list.get(index).toString();
        }

        return res;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
