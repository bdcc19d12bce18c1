/*
 * Turns checkout parameters, session info and customer data into a LinkConfiguration, then uses it
 * to decide Link's status. checkLinkStatus first collects every unmet requirement and returns
 * LinkUnavailable if there are any. Otherwise it builds the configuration and reads the first
 * account status from a component built by the status provider. It maps that status to a login
 * state and, only for signed-out users, works out whether signup is offered and where. The signup
 * checks read the opt-in email from that same configuration.
 */
package unnamed

import kotlinx.coroutines.flow.first

class ConfirmationBuilder(
    config: LinkAccountStatusProvider,
    api: LinkEmailResolver,
    preferences: LinkStore,
    repository: LinkSupportFactory
) {
    /**
     * This config is the account status provider, while both methods take a SessionInfo parameter
     * also named config that shadows it, hence this.config in checkLinkStatus.
     */
    val config = config
    val api = api
    val preferences = preferences
    val repository = repository

    suspend fun buildConfirmation(
        launchState: LaunchState,
        params: CheckoutConfiguration,
        provider: CustomerInfoSource,
        config: SessionInfo,
        mode: LaunchMode
    ): LinkConfiguration {
        val settings = config.linkSettings
        // A brand filter applies only when passthrough is on and acceptance is restricted; a null
        // linkSettings counts as passthrough off and gives DefaultBrandFilter.
        val cardBrandFilter =
            if ((settings?.passthroughEnabled ?: false) && params.cardBrandAcceptance != AcceptAllBrands) {
                BrandFilter(params.cardBrandAcceptance)
            } else {
                DefaultBrandFilter
            }

        val shippingDetails = params.shippingDetails
        // The == true check treats a null checkbox state as unselected. In that case the billing
        // phone is used, and it may be null.
        val phone = if (shippingDetails?.isCheckboxSelected == true) {
            shippingDetails.phoneNumber
        } else {
            params.billingDetails?.phone
        }

        val email = api.resolveEmail(params, provider)

        val billingDetails = params.billingDetails
        val customerInfo = CustomerInfo(
            billingDetails?.name,
            email,
            phone,
            billingDetails?.address?.country
        )

        // Options stay null when the session has no linkOptions.
        val options = config.linkOptions?.let { LinkOptionsConfig(it.items, it.enabled) }

        val linkSetup = params.linkSetup

        // Arguments are positional, so their order must match LinkConfiguration's constructor.
        // Shipping details are passed only when the checkbox is selected. Default opt-in stays on
        // unless the link_mobile_disable_default_opt_in flag is exactly true.
        return LinkConfiguration(
            config.intent,
            params.merchantName,
            modeCode(mode),
            config.merchantId,
            config.merchantCountry,
            customerInfo,
            shippingDetails?.takeIf { it.isCheckboxSelected == true },
            settings?.passthroughEnabled ?: false,
            settings?.flags ?: emptyMap(),
            options,
            cardBrandFilter,
            linkFlags(config),
            params.billingCollection,
            params.billingDetails,
            settings?.attestationEnabled ?: false,
            settings?.twoFactorModalSuppressed ?: false,
            settings?.flowControllerRestricted ?: false,
            config.elementsSessionId,
            settings?.consumerSession,
            !(settings?.flags?.get("link_mobile_disable_default_opt_in") == true),
            params.billingEmail,
            linkSetup.collectName,
            linkSetup.collectEmail,
            linkSetup.collectPhone,
            settings?.signupPrefilled ?: false,
            settings?.nativeSupported ?: false,
            params.preferredNetworks,
            settings?.signupOptInEnabled ?: false,
            settings?.signupOptInInitialValue ?: false,
            config.customer?.session?.id,
            futureUsage(config),
            config.featureFlags[SessionFlag.ELEMENTS_MOBILE_FORCE_SETUP_FUTURE_USE_BEHAVIOR_AND_NEW_MANDATE_TEXT] == true,
            settings?.allowedCountries ?: emptyList(),
            launchState
        )
    }

    /**
     * Returns [LinkUnavailable] when a requirement is not met, otherwise the Link status
     * with the account's login state and the signup mode.
     */
    suspend fun checkLinkStatus(
        launchState: LaunchState,
        params: CheckoutConfiguration,
        provider: CustomerInfoSource,
        config: SessionInfo,
        mode: LaunchMode
    ): Any {
        // Each failed check adds one reason, so several can be reported together.
        val missingRequirements = buildList {
            val supportsLink = config.supportsLink()
            val settings = config.linkSettings
            if (!supportsLink) add(LinkDisabledReason.NotSupportedInElementsSession)
            if (!params.linkSetup.isValid()) add(LinkDisabledReason.LinkConfiguration)

            val featuresSupported = LinkFeatureSupport(
                config.intent,
                settings?.attestationEnabled ?: false,
                settings?.twoFactorModalSuppressed ?: false,
                settings?.flowControllerRestricted ?: false
            ).isSupported()

            // Card brand filtering blocks Link only under passthrough and only when the feature
            // support check fails.
            if ((settings?.passthroughEnabled ?: false) &&
                params.cardBrandAcceptance != AcceptAllBrands &&
                !featuresSupported
            ) {
                add(LinkDisabledReason.CardBrandFiltering)
            }

            val collectBillingDetails = params.billingCollection
            // Collecting any billing field Always, or the full address, needs feature support; for
            // example, name Always with unsupported features adds BillingDetailsCollection.
            if ((collectBillingDetails.name == CollectionMode.Always ||
                    collectBillingDetails.phone == CollectionMode.Always ||
                    collectBillingDetails.email == CollectionMode.Always ||
                    collectBillingDetails.address == AddressCollectionMode.Full) &&
                !featuresSupported
            ) {
                add(LinkDisabledReason.BillingDetailsCollection)
            }
        }

        // Returning here skips building the configuration and querying the account status.
        if (missingRequirements.isNotEmpty()) {
            return LinkUnavailable(missingRequirements)
        }

        val configuration = buildConfirmation(launchState, params, provider, config, mode)
        val accountStatus = this.config.componentFactory.create(configuration).build().accountStatus.first()

        // NeedsVerification with a web URL becomes NeedsWebVerification; errors are treated like a
        // sign-out.
        val loginState = when (accountStatus) {
            is AccountStatus.Verified -> LinkLoginState.LoggedIn
            is AccountStatus.NeedsVerification ->
                if (accountStatus.webUrl != null) {
                    LinkLoginState.NeedsWebVerification
                } else {
                    LinkLoginState.NeedsVerification
                }
            AccountStatus.VerificationStarted -> LinkLoginState.NeedsVerification
            AccountStatus.SignedOut, is AccountStatus.Error -> LinkLoginState.LoggedOut
        }

        // Only SignedOut evaluates signup, so an Error status yields SignupNotApplicable even
        // though it maps to LoggedOut.
        val signupMode = if (accountStatus != AccountStatus.SignedOut) {
            SignupNotApplicable
        } else {
            val intent = config.intent
            val settings = config.linkSettings
            val disabledReasons = buildList {
                if (!intent.paymentMethodTypes().contains("card")) {
                    add(SignupDisabledReason.LinkCardNotSupported)
                }
                // The session's signup switch disables signup only when opt-in is not enabled. A
                // null opt-in value counts as not enabled, so signupDisabled true with opt-in null
                // adds the reason.
                if ((settings?.signupDisabled ?: false) && (settings?.signupOptInEnabled?.not() ?: true)) {
                    add(SignupDisabledReason.DisabledInElementsSession)
                }
                if (settings?.signupOptInEnabled ?: false) {
                    if (configuration.customerInfo.email.isNullOrBlank()) {
                        add(SignupDisabledReason.SignupOptInFeatureNoEmailProvided)
                    }
                }
                // The stored has_used_link flag blocks signup only in live mode.
                if (preferences.sharedPreferences.value.getBoolean("has_used_link", false) && intent.isLiveMode()) {
                    add(SignupDisabledReason.LinkUsedBefore)
                }
            }

            if (disabledReasons.isNotEmpty()) {
                SignupDisabled(disabledReasons)
            } else {
                // AlongsideSaveForFutureUse needs save-for-future-use available and either opt-in
                // off or a blank email; without save-for-future-use the placement is always
                // InsteadOfSaveForFutureUse.
                val saveForFutureUseAvailable =
                    isSaveForFutureUseAvailable("card", futureUsage(config), intent, params.customer != null)
                val optInEnabled = settings?.signupOptInEnabled ?: false
                // With opt-in and a known email, signup always replaces save-for-future-use.
                val placement =
                    if ((!optInEnabled || configuration.customerInfo.email.isNullOrBlank()) && saveForFutureUseAvailable) {
                        SignupPlacement.AlongsideSaveForFutureUse
                    } else {
                        SignupPlacement.InsteadOfSaveForFutureUse
                    }
                SignupAvailable(placement)
            }
        }

        return LinkStatus(configuration, loginState, signupMode)
    }
}
