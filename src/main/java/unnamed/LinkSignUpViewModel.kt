/*
 * Builds and drives a sign-up form. The constructor takes the config, optional earlier user input
 * and the signup mode, and derives from them the field order, which fields accept prefilled
 * customer data, the initial state and the three text controllers. Two collectors are launched in
 * the view-model scope at the end of init. lookupConsumerEmail and awaitPhoneInput move the shared
 * state holder between the primary-field and remaining-fields stages with compare-and-set loops,
 * and lookup failures go to a separate error holder. createParams turns the entered values into a
 * SignUpInput only when the required pieces are present, and picks a consent-collection status
 * from the mode and the prefill situation.
 */
package unnamed

import com.stripe.android.core.exception.APIConnectionException

class LinkSignUpViewModel(
    userInput: UserInput?,
    val saveMode: SignupMode,
    prefilled: Boolean?,
    val config: LinkConfig,
    val repository: LinkAccountRepository,
    val linkLauncher: LinkEventReporter,
    val logger: AppLogger
) : BaseViewModel() {
    val debounceMillis: Long = 1_000L
    val initialFormState: LinkSignUpState
    val stateFlow: MutableStateHolder<LinkSignUpState>
    val publicStateFlow: MutableStateHolder<LinkSignUpState>
    val prefilledEmail: String?
    val prefilledPhone: String
    val emailController: TextFieldController
    val phoneController: PhoneNumberController
    val nameController: TextFieldController
    val formFieldGroup: SectionElement
    val emailFlow: ValueFlow
    val phoneFlow: ValueFlow
    val nameFlow: ValueFlow
    val errorState: MutableStateHolder<ErrorMessage?>
    /**
     * A read-only view over errorState, for consumers that must not write errors.
     */
    val errorStateFlow: ReadOnlyStateHolder<ErrorMessage?>
    var saveForFutureUseDefault: Boolean

    init {
        val intent = config.intent
        val allowDefaultOptIn = config.allowDefaultOptIn
        val signUpOptInDefault = config.signUpOptInDefault
        val defaultCheckboxValueFeatureEnabled = config.signUpOptInFeatureEnabled
        val prefilledFields = config.customerInfo
        val hasUserInput = userInput != null
        // Sign-in input carries only an email; sign-up input carries email, phone, name and
        // country, and the other three values stay null for sign-in.
        val inputEmail: String? = when (userInput) {
            is SignUpInput -> userInput.email
            is SignInInput -> userInput.email
            null -> null
        }
        val inputPhone: String? = when (userInput) {
            is SignUpInput -> userInput.phone
            is SignInInput -> null
            null -> null
        }
        val inputName: String? = when (userInput) {
            is SignUpInput -> userInput.name
            is SignInInput -> null
            null -> null
        }
        val inputCountry: String? = when (userInput) {
            is SignUpInput -> userInput.country
            is SignInInput -> null
            null -> null
        }
        // With the feature enabled, an explicit prefilled choice wins over the config default;
        // with it disabled, the box starts checked only when earlier user input exists. Example:
        // feature enabled, prefilled null and signUpOptInDefault true give true.
        val checkboxDefault = if (defaultCheckboxValueFeatureEnabled) {
            prefilled ?: signUpOptInDefault
        } else {
            hasUserInput
        }
        val hasPrefilledOptIn = prefilled != null
        val isAlongside = saveMode == SignupMode.AlongsideSaveForFutureUse
        val customerEmail = prefilledFields.email
        val hasCustomerEmail = !customerEmail.isNullOrBlank()

        // Linear order - first is the top row
        val orderedElements: List<SignUpField> = buildList {
            // In alongside mode with a known customer email, phone is the top row and email
            // follows; in every other case email comes first.
            when {
                isAlongside && hasCustomerEmail -> {
                    add(SignUpField.Phone)
                    add(SignUpField.Email)
                }
                isAlongside -> {
                    add(SignUpField.Email)
                    add(SignUpField.Phone)
                }
                else -> {
                    add(SignUpField.Email)
                    add(SignUpField.Phone)
                }
            }
            // When name collection is required, Name is always the last row.
            if (NameCollection.isRequired(config)) {
                add(SignUpField.Name)
            }
        }

        // Only these fields take prefilled customer values
        val prefillEligibleFields: Set<SignUpField> = when (saveMode) {
            SignupMode.InsteadOfSaveForFutureUse -> {
                orderedElements.toSet()
            }

            SignupMode.AlongsideSaveForFutureUse -> {
                // In alongside mode the last row never takes prefilled data. Example: rows Phone,
                // Email leave only Phone eligible; rows Phone, Email, Name leave Phone and Email
                // eligible.
                orderedElements.toSet() - orderedElements.last()
            }
        }

        // Falls back to save-for-future-use only for US intents in instead-of mode, and only when
        // default opt-in is allowed.
        val fallsBackToSFU = allowDefaultOptIn && intent.countryCode == "US" &&
            saveMode == SignupMode.InsteadOfSaveForFutureUse
        val isPrimaryInputMissing = inputEmail.isNullOrBlank() || inputPhone.isNullOrBlank()
        // Starts on the remaining fields only under that fallback and only when the email or phone
        // input is missing; otherwise the form starts on the primary field.
        val signUpState = if (fallsBackToSFU && isPrimaryInputMissing) {
            SignUpState.InputtingRemainingFields
        } else {
            SignUpState.InputtingPrimaryField
        }
        // The form starts expanded when the checkbox default is on or the fallback applies.
        val finalCheckboxChecked = checkboxDefault || fallsBackToSFU
        // Uses the same conditions as fallsBackToSFU and is stored in the state, where
        // createParams reads it.
        val allowsDefaultOptIn = allowDefaultOptIn && intent.countryCode == "US" &&
            saveMode == SignupMode.InsteadOfSaveForFutureUse
        // The sign-up opt-in needs the feature flag, a non-blank customer email and instead-of
        // mode, all three together.
        val signUpOptInEnabled = defaultCheckboxValueFeatureEnabled && hasCustomerEmail &&
            saveMode == SignupMode.InsteadOfSaveForFutureUse

        // userInput starts null and is set later, only when a lookup finds an existing consumer.
        initialFormState = LinkSignUpState(
            userInput = null,
            merchantName = config.merchantName,
            signupMode = saveMode,
            fields = orderedElements,
            prefillEligibleFields = prefillEligibleFields,
            allowsDefaultOptIn = allowsDefaultOptIn,
            signUpOptInEnabled = signUpOptInEnabled,
            isSubmitting = false,
            isExpanded = finalCheckboxChecked,
            connectionError = false,
            signUpState = signUpState,
            hasOptInValue = hasPrefilledOptIn
        )
        stateFlow = StateHolders.create(initialFormState)
        // Refers to the same holder object as stateFlow, so every update made through stateFlow is
        // visible here.
        publicStateFlow = stateFlow

        prefilledEmail = if (prefillEligibleFields.contains(SignUpField.Email)) {
            customerEmail
        } else {
            null
        }

        // Falls back to an empty string, so prefilledPhone is never null; createParams treats a
        // blank value as no prefilled phone.
        prefilledPhone = (if (prefillEligibleFields.contains(SignUpField.Phone)) {
            prefilledFields.phone
        } else {
            null
        }) ?: ""

        val prefilledName = if (prefillEligibleFields.contains(SignUpField.Name)) {
            prefilledFields.name
        } else {
            null
        }

        // Earlier user input wins over prefilled data for the initial value. The config's boolean
        // is true only when email is the last row in alongside mode.
        emailController = TextFieldController(
            EmailConfig(orderedElements.last() == SignUpField.Email && isAlongside, 1),
            inputEmail ?: prefilledEmail,
            null,
            4
        )

        // Country comes from the earlier input if present, otherwise from the customer's billing
        // country.
        phoneController = PhoneNumberControllers.create(
            inputPhone ?: prefilledPhone,
            inputCountry ?: prefilledFields.billingCountryCode,
            orderedElements.last() == SignUpField.Phone && isAlongside,
            20,
            false
        )

        nameController = TextFieldController(
            NameConfig(),
            inputName ?: prefilledName,
            null,
            4
        )

        // Email and phone are always in the section; the name controller is added only when Name
        // is one of the rows.
        formFieldGroup = SectionElement(
            null,
            listOfNotNull(
                emailController,
                phoneController,
                if (orderedElements.contains(SignUpField.Name)) {
                    nameController
                } else {
                    null
                }
            )
        )

        emailFlow = FlowMappers.mapFlow(emailController.fieldValue, FieldValueMapper(21))
        phoneFlow = FlowMappers.mapFlow(phoneController.fieldValue, FieldValueMapper(22))
        nameFlow = FlowMappers.mapFlow(nameController.fieldValue, FieldValueMapper(23))
        errorState = StateHolders.create(null)
        errorStateFlow = ReadOnlyStateHolder(errorState)

        // Repeats the checkboxDefault rule, but as a var so it can change after construction.
        saveForFutureUseDefault = if (defaultCheckboxValueFeatureEnabled) {
            prefilled ?: signUpOptInDefault
        } else {
            hasUserInput
        }

        // Two collectors are started on the view-model scope; they differ only in their final
        // argument.
        Coroutines.launch(
            ViewModelScopes.scopeOf(this@LinkSignUpViewModel),
            null,
            null,
            SignUpFlowCollector(this@LinkSignUpViewModel, null, 0),
            3
        )

        Coroutines.launch(
            ViewModelScopes.scopeOf(this@LinkSignUpViewModel),
            null,
            null,
            SignUpFlowCollector(this@LinkSignUpViewModel, null, 1),
            3
        )
    }

    /**
     * A found consumer switches the form to sign-in for that email. A successful lookup that finds
     * nobody moves to the remaining fields and starts sign-up tracking. A failure returns to the
     * primary field.
     */
    suspend fun lookupConsumerEmail(email: String) {
        // Reset the previous error before a new lookup
        errorState.emitValue(null)
        // The lookup is tagged as a user action, and its result is inspected below without
        // throwing.
        val result = repository.lookupConsumer(email, LookupType.USER_ACTION, false, null)
        val throwable = result.exceptionOrNull()
        if (throwable == null) {
            if (result.getOrNull() != null) {
                do {
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        value,
                        value.copy(
                            userInput = SignInInput(email),
                            connectionError = false,
                            signUpState = SignUpState.InputtingPrimaryField
                        )
                    )
                )
            } else {
                do {
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        value,
                        value.copy(
                            connectionError = false,
                            signUpState = SignUpState.InputtingRemainingFields
                        )
                    )
                )
                // Tracking of the sign-up flow starts before the SIGN_UP event is reported.
                FlowTracking.start(linkLauncher.flowTracker, TrackedFlow.LinkSignup)
                linkLauncher.report(LinkEvent.SIGN_UP, null)
            }
        } else {
            val isConnectionError = throwable is APIConnectionException
            do {
                val value = stateFlow.value
            } while (!stateFlow.compareAndSet(
                    value,
                    value.copy(
                        connectionError = isConnectionError,
                        signUpState = SignUpState.InputtingPrimaryField
                    )
                )
            )
            // Connection errors are shown only through the connectionError flag. Any other failure
            // is logged and also published as an error message.
            if (!isConnectionError) {
                val message = ErrorMessages.of(throwable)
                logger.error("Error: ", throwable)
                errorState.updateState(null, message)
            }
        }
    }

    /**
     * Suspends until the first phone value matches the predicate, then moves the form to the
     * remaining-fields stage.
     */
    suspend fun awaitPhoneInput() {
        CoroutineHelpers.first(phoneFlow, PhoneValuePredicate(2, null, 2))
        do {
            val value = stateFlow.value
        } while (!stateFlow.compareAndSet(
                value,
                value.copy(signUpState = SignUpState.InputtingRemainingFields)
            )
        )
    }

    fun createParams(
        email: String?,
        phone: String?,
        name: String?,
        userToggledOptIn: Boolean
    ): SignUpInput? {
        // Reads initialFormState, not the live stateFlow value, so the mode, fields and flags are
        // those fixed at construction.
        val state = initialFormState
        val mode = state.signupMode
        val signUpOptInEnabled = state.signUpOptInEnabled
        // Email is always required; phone is required unless the sign-up opt-in is enabled.
        if (email != null && (signUpOptInEnabled || phone != null) && mode != null) {
            val hasValidNameInput =
                !(state.fields.contains(SignUpField.Name) && name.isNullOrBlank())
            val country = phoneController.selectedCountryCode()
            val hasPrefilledEmail = prefilledEmail != null
            val isPrefilledPhoneBlank = prefilledPhone.isBlank()
            val allowsDefaultOptIn = state.allowsDefaultOptIn
            val signUpOptInDefault = config.signUpOptInDefault
            val consentCollectionStatus = when (mode) {
                SignupMode.InsteadOfSaveForFutureUse -> {
                    if (signUpOptInEnabled) {
                        // Prechecked is used only when the config default is on and the user has
                        // not toggled the opt-in.
                        if (signUpOptInDefault && !userToggledOptIn) {
                            ConsentCollectionStatus.SignUpOptInMobilePrechecked
                        } else {
                            ConsentCollectionStatus.SignUpOptInMobileChecked
                        }
                    } else if (allowsDefaultOptIn) {
                        // Example: a prefilled email with a blank prefilled phone matches neither
                        // the all-prefilled nor the none-prefilled case, so the result is
                        // DefaultOptInWithSomePrefilled.
                        if (hasPrefilledEmail && !isPrefilledPhoneBlank) {
                            ConsentCollectionStatus.DefaultOptInWithAllPrefilled
                        } else if (!hasPrefilledEmail && isPrefilledPhoneBlank) {
                            ConsentCollectionStatus.DefaultOptInWithNonePrefilled
                        } else {
                            ConsentCollectionStatus.DefaultOptInWithSomePrefilled
                        }
                    } else {
                        if (hasPrefilledEmail && !isPrefilledPhoneBlank) {
                            ConsentCollectionStatus.CheckboxWithPrefilledEmailAndPhone
                        } else if (hasPrefilledEmail) {
                            ConsentCollectionStatus.CheckboxWithPrefilledEmail
                        } else {
                            ConsentCollectionStatus.Checkbox
                        }
                    }
                }

                SignupMode.AlongsideSaveForFutureUse -> {
                    // Alongside mode always implies consent; only the presence of a prefilled
                    // email changes the status.
                    if (hasPrefilledEmail) {
                        ConsentCollectionStatus.ImpliedWithPrefilledEmail
                    } else {
                        ConsentCollectionStatus.Implied
                    }
                }
            }
            val params = SignUpInput(
                email,
                phone,
                country,
                name,
                consentCollectionStatus,
                "PHONE_NUMBER"
            )
            if (hasValidNameInput) {
                return params
            }
        }
        return null
    }
}
