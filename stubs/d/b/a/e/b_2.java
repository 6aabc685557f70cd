// Stand-in for the expandable list library's group view holder (com.thoughtbot:
// expandablerecyclerview's GroupViewHolder), on androidx's RecyclerView. The adapter d.b.a.b_2
// toggles the group on a click of its row and tells the holder through P() and O().
package d.b.a.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.ViewHolder {
    public b_2(View itemView) {
        super(itemView);
    }

    /** The group was collapsed. */
    public void O() {
    }

    /** The group was expanded. */
    public void P() {
    }
}
