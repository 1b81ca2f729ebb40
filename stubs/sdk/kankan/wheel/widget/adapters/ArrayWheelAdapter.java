// Stand-in for android-wheel (kankan): a wheel adapter over an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // toString drops a CharSequence's styling, which the library keeps.
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
