/*
 * Creates the sign-up view model. The constructor keeps the owner, the update, the flag and the
 * holder. Each create call reads sign-up parameters from the holder's component, pulls four
 * dependencies from their providers and builds a new view model with them. The extras overload
 * checks the extras and delegates, and the type-reference overload goes through a shared helper.
 */
package unnamed;

public final class ViewModelFactory implements ViewModelFactory2 {
    public final ViewModelOwner owner;
    public final FormUpdate repository;
    public final Boolean enabled;
    public final ViewModelHolder holder;

    public ViewModelFactory(ViewModelOwner owner, FormUpdate formUpdate, Boolean bool, ViewModelHolder lifecycleOwnerHolder) {
        // The owner and the holder are checked non-null through getClass(); the update and the
        // flag are stored without a check.
        owner.getClass();
        lifecycleOwnerHolder.getClass();
        this.owner = owner;
        this.repository = formUpdate;
        this.enabled = bool;
        this.holder = lifecycleOwnerHolder;
    }

    @Override // unnamed.ViewModelFactory2
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // The extras are only checked for null, and creation does not depend on them.
        extras.getClass();
        return create(modelClass);
    }

    @Override // unnamed.ViewModelFactory2
    public final ViewModel create(Class modelClass) {
        modelClass.getClass();
        ViewModelHolder holder = this.holder;
        SignUpParams args;
        // every kind reads the same component
        switch (holder.kind) {
            case 0:
                // The cast throws ClassCastException if the component value is not sign-up
                // parameters.
                args = (SignUpParams) holder.component.value;
                break;
            case 1:
                args = (SignUpParams) holder.component.value;
                break;
            default:
                args = (SignUpParams) holder.component.value;
                break;
        }
        SignUpDependencies dependencies = args.dependencies;
        // The providers are called on every create, so each view model gets whatever they return
        // at that moment.
        LinkRepository linkRepository = (LinkRepository) dependencies.repositoryProvider.get();
        LinkLauncher linkLauncher = (LinkLauncher) dependencies.linkLauncherProvider.get();
        LinkConfig linkConfig = (LinkConfig) dependencies.configProvider.get();
        StripeLogger logger = (StripeLogger) dependencies.loggerProvider.get();
        return new LinkSignUpViewModel(
                this.repository,
                this.owner,
                this.enabled,
                linkRepository,
                linkLauncher,
                linkConfig,
                logger
        );
    }

    @Override // unnamed.ViewModelFactory2
    public final ViewModel create(KClassRef modelType, ViewModelParams creationExtras) {
        // Passes this factory, the type reference and the params to the shared helper, which
        // produces the model.
        return StringBuilders.createViewModel(this, modelType, creationExtras);
    }
}
