package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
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
    public final GalleryFragment this$0;

    public GalleryFragmentSupplier(GalleryFragment galleryFragment, int kind) {
        this.kind = kind;
        this.this$0 = galleryFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object viewModel = null;
        switch (this.kind) {
            case 0:
                GalleryFragment galleryFragment = this.this$0;
                Bundle arguments = galleryFragment.getArguments();
                String str = "GalleryFragment.extra_view_model";
                Integer valueOf = arguments != null ? Integer.valueOf(arguments.getInt(str)) : null;
                // 1 takes the image picker's view model and 2 the spot info pictures, both from the
                // activity's store; any other value gives null.
                if (valueOf == null || valueOf.intValue() != 1) {
                    if (valueOf != null && valueOf.intValue() == 2) {
                        FragmentActivity requireActivity2 = galleryFragment.requireActivity();
                        viewModel = new ViewModelProvider(requireActivity2).get(SpotInfoUtils.PicturesViewModel.class);
                    }
                } else {
                    FragmentActivity requireActivity = galleryFragment.requireActivity();
                    viewModel = new ViewModelProvider(requireActivity).get(ImagePickerFragment.PickerViewModel.class);
                }
                return (PictureSource) viewModel;
            case 1:
                GalleryFragment galleryFragment4 = this.this$0;
                // Returns null when the fragment has no arguments.
                Bundle bundle = galleryFragment4.getArguments();
                if (bundle != null) {
                    return bundle.getParcelableArrayList("GalleryFragment.extra_pictures");
                }
                return null;
            default:
                GalleryFragment galleryFragment5 = this.this$0;
                // The pager adapter uses the child fragment manager, so the pages belong to this
                // fragment rather than the activity.
                return galleryFragment5.new QuickPagerAdapter(() -> new GalleryFragment.PhotoFragment());
        }
    }
}
