// Stand-in for the expandable list library's adapter (com.thoughtbot:expandablerecyclerview's
// ExpandableRecyclerViewAdapter), on androidx's RecyclerView: one row per group and, under an
// expanded group, one row per item. A click on a group row expands or collapses it.
package d.b.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class b_2<GVH extends d.b.a.e.b_2, CVH extends d.b.a.e.a>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;
    private final List<? extends d.b.a.d.a> groups;
    private final boolean[] expanded;

    public b_2(List<? extends d.b.a.d.a> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH H(ViewGroup parent, int viewType);

    public abstract CVH G(ViewGroup parent, int viewType);

    public abstract void F(GVH holder, int flatPosition, d.b.a.d.a group);

    public abstract void E(CVH holder, int flatPosition, d.b.a.d.a group, int childIndex);

    private int rowCount(int group) {
        return 1 + (expanded[group] ? groups.get(group).b().size() : 0);
    }

    /** The group at a flat position and the item's index in it, -1 for the group row itself. */
    private int[] locate(int flatPosition) {
        int group = 0;
        while (flatPosition >= rowCount(group)) {
            flatPosition -= rowCount(group++);
        }
        return new int[]{group, flatPosition - 1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == GROUP ? H(parent, viewType) : G(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            E((CVH) holder, position, groups.get(at[0]), at[1]);
            return;
        }
        GVH groupHolder = (GVH) holder;
        // Set before F, which may replace it.
        holder.itemView.setOnClickListener(v -> toggle(groupHolder, at[0]));
        F(groupHolder, position, groups.get(at[0]));
    }

    private void toggle(GVH holder, int group) {
        int flatPosition = holder.getAdapterPosition();
        int items = groups.get(group).b().size();
        expanded[group] = !expanded[group];
        if (expanded[group]) {
            notifyItemRangeInserted(flatPosition + 1, items);
            holder.P();
        } else {
            notifyItemRangeRemoved(flatPosition + 1, items);
            holder.O();
        }
    }
}
