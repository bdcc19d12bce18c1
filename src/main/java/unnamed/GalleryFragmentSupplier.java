package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welsaza.android.ui.GalleryFragment;
import com.welsaza.android.ui.ImagePickerFragment;
import com.welsaza.android.util.SpotInfoUtils;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies GalleryFragment dependencies. kind 0 gives the view model, 1 gives the picture
 * list, and any other kind gives the pager adapter.
 */
public final class GalleryFragmentSupplier implements Function0 {
    public final int kind;
    public final GalleryFragment fragment;

    public GalleryFragmentSupplier(GalleryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object viewModel = null;
        switch (this.kind) {
            case 0:
                GalleryFragment galleryFragment = this.fragment;
                Bundle arguments = galleryFragment.getArguments();
                Integer viewModelType = arguments != null ? Integer.valueOf(arguments.getInt("GalleryFragment.extra_view_model")) : null;
                // 1 takes the image picker's view model and 2 the spot info pictures, both from the
                // activity's store; any other value gives null.
                if (viewModelType == null || viewModelType.intValue() != 1) {
                    if (viewModelType != null && viewModelType.intValue() == 2) {
                        viewModel = new ViewModelProvider(galleryFragment.requireActivity()).get(SpotInfoUtils.PicturesViewModel.class);
                    }
                } else {
                    viewModel = new ViewModelProvider(galleryFragment.requireActivity()).get(ImagePickerFragment.PickerViewModel.class);
                }
                return (PictureSource) viewModel;
            case 1:
                // Returns null when the fragment has no arguments.
                Bundle bundle = this.fragment.getArguments();
                if (bundle != null) {
                    return bundle.getParcelableArrayList(GalleryFragment.EXTRA_SPOT_PICTURES);
                }
                return null;
            default:
                // The pager adapter uses the child fragment manager, so the pages belong to this
                // fragment rather than the activity.
                return this.fragment.new QuickPagerAdapter(() -> new GalleryFragment.PhotoFragment());
        }
    }
}
