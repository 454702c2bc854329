package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The panel the video screen slides up over its content when a reply it was asked to open no
 * longer exists. The screen adds, shows and hides it; it has no content of its own.
 */
public class MoreFragment extends Fragment {
}
