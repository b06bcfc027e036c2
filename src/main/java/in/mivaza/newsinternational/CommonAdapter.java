/*
 * Binds the CommonList items built by Common to rows of the common_list layout. Each row shows the
 * title and description, with an image that Picasso loads from the item's image URL. Tapping a row
 * opens Web with that article's url and title as extras.
 */
package in.mivaza.newsinternational;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
    private List<CommonList> articleLists;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so the item count and binding reflect
     * whatever the list holds when they run.
     */
    public CommonAdapter(List<CommonList> articleList, Context context) {
        articleLists = articleList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture this position's item; when a holder is recycled,
        // the rebind sets a new listener that replaces the old one.
        final CommonList articleList  = articleLists.get(position);

        holder.tvTitle.setText(articleList.getTitle());
        holder.tvDescription.setText(articleList.getDescription());

        Picasso.with(context).load(articleList.getUrlToImage()).into(holder.ivImage);

        holder.llArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = articleList.getUrl();
                String title = articleList.getTitle();

                Intent i = new Intent(context, Web.class);
                i.putExtra("url", url);
                i.putExtra("title", title);
                // The context passed by Common is the application context, not an activity, and
                // starting an activity from a non-activity context needs this flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleLists.size();
    }

    /**
     * Finds the four row views once per inflated row, so later binds reuse these references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDescription;
        public ImageView ivImage;
        public LinearLayout llArticles;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            llArticles = (LinearLayout) itemView.findViewById(R.id.llArticles);
        }
    }
}
