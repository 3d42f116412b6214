package com.melmevel.wallpapers.fragment;

import androidx.fragment.app.Fragment;

/**
 * A list of one group's wallpapers; its host opens it through the callback.
 */
public class WallpapersFragment extends Fragment {

    /**
     * The host implements this and opens the list for the given group.
     */
    public interface Callback {
        void onOpenWallpapers(String groupCode, String groupName);
    }
}
