// Stand-in for android-wheel (kankan.wheel.widget.adapters): a WheelView adapter over a List. An item shows its
// "text" field when it has one (the app's area beans have no toString), else its toString().
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items.get(index);
        if (item == null) {
            return "";
        }
        try {
            Field field = item.getClass().getField("text");
            Object text = field.get(item);
            return text == null ? "" : text.toString();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return item.toString();
        }
    }
}
