/*
 * Shows Image items as rows built from li_image. Picasso loads each item's link into the row, and
 * the loaded view then gets overlay badges. Taps are routed by the type of the hosting activity.
 * Under LevelActivity, a tap on an unlocked item opens PreviewActivity. Under any other host, the
 * tap stores the loaded bitmap and the item in Temp's static fields, then starts PuzzleActivity
 * for a result. The host activity therefore decides both which badge is shown and what a tap does.
 */
package ua.com.obralin.puzzle.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ua.com.obralin.puzzle.Data.Image;
import ua.com.obralin.puzzle.LevelActivity;
import ua.com.obralin.puzzle.PreviewActivity;
import ua.com.obralin.puzzle.PuzzleActivity;
import ua.com.obralin.puzzle.R;
import ua.com.obralin.puzzle.Variables.Constans;
import ua.com.obralin.puzzle.Variables.Temp;

public class ImagesAdapter extends ArrayAdapter<Image> {

    /**
     * Kept as an Activity rather than a plain Context because getView needs getLayoutInflater and
     * startActivityForResult, and the runtime type of this object selects the badge and click
     * behaviour.
     */
    private Activity context;

    /**
     * Caches the findViewById lookups for one row view; it is stored as that view's tag so
     * recycled rows skip the lookups.
     */
    public class ViewHolder {
        public ImageView ivImage;
        public ImageView ivComplete;
        public ImageView ivNew;
        public ImageView ivLock;
        public ImageView ivDownloaded;
        public ProgressBar progressBar;


    }

    public ImagesAdapter(Activity context, int resource, List<Image> objects) {
        super(context, resource, objects);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;

        // A null convertView means there is no recycled row, so the layout is inflated and a new
        // holder attached; otherwise the holder is read back from the tag.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.li_image, null, true);
            holder = new ViewHolder();
            holder.ivImage = rowView.findViewById(R.id.image);
            holder.ivComplete = rowView.findViewById(R.id.ivComplete);
            holder.ivNew = rowView.findViewById(R.id.ivNew);
            holder.ivLock = rowView.findViewById(R.id.ivLock);
            holder.ivDownloaded = rowView.findViewById(R.id.ivDownloaded);
            holder.progressBar = rowView.findViewById(R.id.loading);

            rowView.setTag(holder);

        } else {

            holder = (ViewHolder) rowView.getTag();

        }

        // Copied into a final local because the anonymous callback and click listener below can
        // only capture final or effectively final locals.
        final ViewHolder finalHolder = holder;

        final Image image = getItem(position);


        Picasso.with(context) //
                .load(image.getLink()) //
                .placeholder(R.drawable.empty) //
                .into(holder.ivImage, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // The spinner is hidden on both success and error, but the badges are
                        // updated only on success; an is_complete or is_lock value other than 1
                        // hides the badge.
                        finalHolder.progressBar.setVisibility(View.GONE);

                        if (context instanceof PreviewActivity) {
                            if (image.getIs_complete() == 1)
                                finalHolder.ivComplete.setVisibility(View.VISIBLE);
                            else
                                finalHolder.ivComplete.setVisibility(View.GONE);
                        }
                        if (context instanceof LevelActivity) {
                            if (image.getIs_lock() == 1)
                                finalHolder.ivLock.setVisibility(View.VISIBLE);
                            else
                                finalHolder.ivLock.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        finalHolder.progressBar.setVisibility(View.GONE);
                    }
                });
        // A new listener is set on every bind, so a recycled row acts on the item it currently
        // shows rather than the one it showed before.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(context instanceof LevelActivity) {
                    if(image.getIs_lock()!=1) {
                        Intent intent = new Intent(context, PreviewActivity.class);
                        // The extra is the first three characters of the name, so names need at
                        // least three characters; for example, "abc_01.jpg" gives "abc".
                        intent.putExtra("part", image.getName().substring(0, 3));
                        context.startActivity(intent);

                        Log.e(Constans.LOG_TAG, "Load image view: " + image.getName());
                    }
                }
                else {

                    // The cast needs the ImageView's current drawable to be a BitmapDrawable when
                    // the row is tapped.
                    Bitmap bitmap = ((BitmapDrawable) finalHolder.ivImage.getDrawable()).getBitmap();
                    // The bitmap and item are handed to PuzzleActivity through static fields, not
                    // intent extras. Constans.PUZZLE_REQUEST is the request code the host must
                    // match in onActivityResult.
                    Temp.image = bitmap;
                    Temp.selectedImage = image;

                    context.startActivityForResult(new Intent(context, PuzzleActivity.class), Constans.PUZZLE_REQUEST);
                }
            }
        });


        return rowView;
    }

    /**
     * Returns true only when the timestamp is newer than the stored one, and then stores and saves
     * it. For example, with 100 stored, passing 150 returns true and stores 150, and passing 150
     * again returns false.
     */
    private boolean isNew(long timestamp) {
        boolean isNewer = (LevelActivity.config.getLastTimestamp() < timestamp);
        if (isNewer) {
            LevelActivity.config.setLastTimestamp(timestamp);
            LevelActivity.config.saveConfig();
        }
        return isNewer;
    }
}
