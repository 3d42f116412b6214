/*
 * Builds a three-column grid of images for the day offset stored in preferences. Once its view
 * exists, the fragment asks for that day's JSON array through a Volley queue and collects each
 * entry's image URL into a list it shares with the adapter. Glide then loads each URL into its
 * cell as the grid binds it. The queue is made per view and stopped with it, and a failed request
 * only writes to the log, leaving the grid empty.
 */
package com.melmevel.wallpapers.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.system.PreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the wallpapers of the chosen day in a grid.
 */
public class GalleryFragment extends Fragment {

    /**
     * Only the response callback fills this list and the adapter reads it; it lives as long as the
     * fragment, not the view.
     */
    private final List<String> m_imageUrls = new ArrayList<>();
    private final ImagesAdapter m_adapter = new ImagesAdapter();
    private RequestQueue m_requestQueue;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(m_adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The offset is read once per view, so a later change of it is not picked up by this view.
        final int offset = PreferencesManager.getInstance().getSelectedWeekdayOffset(requireContext());
        m_requestQueue = Volley.newRequestQueue(requireContext());
        m_requestQueue.add(new JsonArrayRequest(UrlFactory.recent(0, offset),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            // An entry without a string "image" is skipped with a stack trace
                            // while the rest are still added; for example,
                            // [{"no_image":1},{"image":"0.png"}] gives one URL.
                            try {
                                m_imageUrls.add(response.getJSONObject(i).getString("image"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Notifies once after the whole loop, since the list may have grown by any
                        // number of items.
                        m_adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors such as a 404 are only logged under the tag Volley, and the list stays as
                // it was.
                Log.e("Volley", error.toString());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so requests still pending are not carried out after the
        // view is gone; onViewCreated makes a new queue for the next view.
        m_requestQueue.stop();
        super.onDestroyView();
    }

    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (180 * parent.getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty anonymous holder is enough, because binding reads only itemView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Glide is tied to the fragment, so loads follow its lifecycle; the cast holds because
            // onCreateViewHolder makes only ImageViews.
            Glide.with(GalleryFragment.this).load(m_imageUrls.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return m_imageUrls.size();
        }
    }
}
