// Stand-in for the expandable list library's child view holder (com.thoughtbot:
// expandablerecyclerview's ChildViewHolder), on androidx's RecyclerView.
package d.b.a.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ViewHolder {
    public a(View itemView) {
        super(itemView);
    }
}
