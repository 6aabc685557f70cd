// Stand-in for the expandable list library's group (com.thoughtbot:expandablerecyclerview's
// ExpandableGroup), which is served only for the old support RecyclerView: a title and its items.
package d.b.a.d;

import android.os.Parcelable;

import java.util.List;

public class a<T extends Parcelable> {
    private final String title;
    private final List<T> items;

    public a(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    /** The title. */
    public String d() {
        return title;
    }

    /** The items. */
    public List<T> b() {
        return items;
    }
}
