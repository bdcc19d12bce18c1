package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.ui.GalleryFragment;
import com.welsaza.android.ui.GalleryPagerAdapter;
import com.welsaza.android.ui.ImagePickerFragment;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies GalleryFragment dependencies. kind 0 gives the view model, 1 gives the picture
 * list, and any other kind gives the pager adapter.
 */
public final class GalleryFragmentSupplier implements Function0 {
    public final int kind;
    public final GalleryFragment this$0;

    public GalleryFragmentSupplier(GalleryFragment galleryFragment, int i) {
        this.kind = i;
        this.this$0 = galleryFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object viewModel = null;
        switch (this.kind) {
            case 0:
                GalleryFragment galleryFragment = this.this$0;
                Holder holder = GalleryFragment.Companion;
                BaseBundle arguments = galleryFragment.getArguments();
                String str = "GalleryFragment.extra_view_model";
                // Bundle.getInt returns 0 for a missing key. A missing or unknown mode therefore
                // ends up returning null.
                Integer valueOf = arguments != null ? Integer.valueOf(arguments.getInt(str)) : null;
                if (valueOf == null || valueOf.intValue() != 1) {
                    if (valueOf != null && valueOf.intValue() == 2) {
                        // Mode 2 uses the pictures view model scoped to the activity, so fragments
                        // in the same activity share one instance.
                        FragmentActivity requireActivity2 = galleryFragment.requireActivity();
                        requireActivity2.getClass();
                        ModelStore viewModelStore2 = requireActivity2.getViewModelStore();
                        ViewModelFactory2 defaultViewModelProviderFactory2 = requireActivity2.getDefaultViewModelProviderFactory();
                        ModelExtras extras2 = ModelExtrasFactory.create(requireActivity2, viewModelStore2, defaultViewModelProviderFactory2);
                        ModelProvider provider2 = new ModelProvider(viewModelStore2, defaultViewModelProviderFactory2, extras2);
                        ClassRef classRef2 = ClassRefs.factory.of(SpotInfoUtils.PicturesViewModel.class);
                        String qualifiedName2 = classRef2.getQualifiedName();
                        if (qualifiedName2 == null) {
                            Logger2.fail("Local and anonymous classes can not be ViewModels");
                            return viewModel;
                        }
                        // The key follows ViewModelProvider's default-key format, so this resolves
                        // to the same instance as a default lookup of that class.
                        viewModel = provider2.get(classRef2, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName2));
                    }
                } else {
                    // Mode 1 uses the image picker's view model, also scoped to the activity.
                    FragmentActivity requireActivity = galleryFragment.requireActivity();
                    requireActivity.getClass();
                    ModelStore viewModelStore = requireActivity.getViewModelStore();
                    ViewModelFactory2 defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
                    ModelExtras extras = ModelExtrasFactory.create(requireActivity, viewModelStore, defaultViewModelProviderFactory);
                    ModelProvider provider = new ModelProvider(viewModelStore, defaultViewModelProviderFactory, extras);
                    ClassRef classRef = ClassRefs.factory.of(ImagePickerFragment.PickerViewModel.class);
                    String qualifiedName = classRef.getQualifiedName();
                    // A class without a qualified name cannot be keyed. The failure is logged and
                    // null is returned.
                    if (qualifiedName == null) {
                        Logger2.fail("Local and anonymous classes can not be ViewModels");
                        return viewModel;
                    }
                    viewModel = provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                }
                return (BaseViewModel) viewModel;
            case 1:
                GalleryFragment galleryFragment4 = this.this$0;
                Holder holder2 = GalleryFragment.Companion;
                // Returns null when the fragment has no arguments.
                Bundle bundle = galleryFragment4.getArguments();
                if (bundle != null) {
                    return bundle.getParcelableArrayList("GalleryFragment.extra_pictures");
                }
                return null;
            default:
                GalleryFragment galleryFragment5 = this.this$0;
                Holder holder3 = GalleryFragment.Companion;
                // Child fragment manager, so the pages belong to this fragment rather than the
                // activity.
                return new GalleryPagerAdapter(galleryFragment5, Objects.requireNonNull(galleryFragment5.getChildFragmentManager()));
        }
    }
}
