package unnamed;

import androidx.appcompat.app.AlertDialog;
import retrofit2.Response;
import retrofit2.Call;
import android.content.res.Resources;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.ProfileFragment;
import com.welsaza.android.ui.StartActivity;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class ProxyHolder implements Callback3, ValueVisitor, ChildBoundsCallback, LoaderFactory, VectorSpec, StartupListener, AuthLauncher, SpecProvider, FileEncoder, StateCallback, ViewFilter {

    public ProxyHolder(Object o) {
        target = o;
    }

    public ProxyHolder(int i, boolean b) {
        switch (i) {
            case 11:
                Region region = new Region();
                this.target = region;
                return;
            default:
                target = Dialogs.stateOf(Boolean.FALSE);
                return;
        }
    }

    public ProxyHolder()
    {
    }



    /**
     * The object the implemented callbacks work on; its type depends on the constructor used.
     */
    public Object target;

    public LookupResult resolveClass(String className)
    {
        ClassLoader loader = (ClassLoader) target;
        Class found = null;
        try {
            found = Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            // not visible to this loader
        }
        if (found != null) {
            KotlinBinaryClass binaryClass = KotlinClassReader.create(found);
            if (binaryClass != null) {
                return new LookupResult(binaryClass, 9);
            }
        }
        return null;
    }


    // Compiled patterns are cached by their source text.
    public Pattern getCachedPattern(String regex)
    {
        AlertDialog.Builder cache = (AlertDialog.Builder) target;
        Object cached;
        synchronized (cache) {
            cached = ((LruMap) cache.cache).get(regex);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            Pattern compiled = Pattern.compile(regex);
            ((AlertDialog.Builder) target).put(regex, compiled);
            return compiled;
        }
        return pattern;
    }


    public void reset()
    {}


    public ArrayList buildFormItems(ConfirmationState showPaymentClearance, List fcPaidDataB, List nrPaidDataB, MandatePolicy defaultLogPolicy)
    {
        FormBuildContext context = (FormBuildContext) target;
        BillingCollectionConfig billingConfig = context.billingConfig;
        String merchantName = context.merchantName;
        LinkedHashMap initialValues = context.initialValues;
        boolean requiresMandate = context.requiresMandate;
        // fields that still need a placeholder spec when none of the given specs covers them
        ArrayList missingFields = Lists.mutableListOf(new PlaceholderField[]{PlaceholderField.Name, PlaceholderField.Email, PlaceholderField.Phone, PlaceholderField.BillingAddress});
        ArrayList specs = new ArrayList<>();
        for (FormItemSpec spec : (List<FormItemSpec>) fcPaidDataB) {
            boolean isName = spec instanceof NameSpec;
            if (isName) {
                missingFields.remove(PlaceholderField.Name);
            } else if (spec instanceof EmailSpec) {
                missingFields.remove(PlaceholderField.Email);
            } else if (spec instanceof PhoneSpec) {
                missingFields.remove(PlaceholderField.Phone);
            } else if (spec instanceof AddressSpec) {
                missingFields.remove(PlaceholderField.BillingAddress);
            } else if (spec instanceof SepaMandateSpec) {
                missingFields.remove(PlaceholderField.SepaMandate);
            } else if (spec instanceof PlaceholderSpec) {
                PlaceholderField field = ((PlaceholderSpec) spec).field;
                switch (field) {
                    case BillingAddressWithoutCountry:
                        {
                            missingFields.remove(PlaceholderField.BillingAddress);
                            break;
                        }
                    default:
                        {
                            missingFields.remove(field);
                            break;
                        }
                }
            }
            CollectionMode never = CollectionMode.Never;
            if (isName) {
                if (billingConfig.name == never) {
                    spec = null;
                }
            } else if (spec instanceof EmailSpec) {
                if (billingConfig.email == never) {
                    spec = null;
                }
            } else if (spec instanceof PhoneSpec) {
                if (billingConfig.phone == never) {
                    spec = null;
                }
            } else if (spec instanceof AddressSpec) {
                if (billingConfig.address == AddressCollectionMode.Never) {
                    spec = null;
                }
            } else if (spec instanceof PlaceholderSpec) {
                spec = CoroutineUtils.placeholderSpec(((PlaceholderSpec) spec).field, nrPaidDataB, requiresMandate, billingConfig, defaultLogPolicy);
            } else {
                boolean isSepaMandate = spec instanceof SepaMandateSpec;
                MandatePolicy neverShown = MandatePolicy.NEVER;
                if (isSepaMandate ? defaultLogPolicy == neverShown : spec instanceof DebitMandateSpec && defaultLogPolicy == neverShown) {
                    spec = null;
                }
            }
            if (spec != null) {
                specs.add(spec);
            }
        }
        ArrayList placeholderSpecs = new ArrayList<>();
        for (PlaceholderField field : (ArrayList<PlaceholderField>) missingFields) {
            FormItemSpec spec = CoroutineUtils.placeholderSpec(field, nrPaidDataB, requiresMandate, billingConfig, defaultLogPolicy);
            if (spec != null) {
                placeholderSpecs.add(spec);
            }
        }
        ArrayList allSpecs = CollectionUtils.concat(specs, placeholderSpecs);
        KeySelector selector = new KeySelector(29);
        Iterable sortedSpecs = CollectionUtils.sortedWith(new SelectorComparator(selector, 3), allSpecs);
        ArrayList items = new ArrayList<>();
        for (FormItemSpec spec : (Iterable<FormItemSpec>) sortedSpecs) {
            List elements;
            if (spec instanceof StaticTextSpec) {
                StaticTextSpec textSpec = (StaticTextSpec) spec;
                IdentifierSpec textId = textSpec.identifier;
                int textRes = textSpec.textRes;
                elements = Lists.listOf(new StaticTextElement(textRes, textId));
            } else if (spec instanceof PriceHeaderSpec) {
                PriceHeaderSpec headerSpec = (PriceHeaderSpec) spec;
                Amount amount;
                String formattedAmount;
                if (showPaymentClearance != null && (amount = showPaymentClearance.amount) != null) {
                    formattedAmount = AmountFormatter.format(amount);
                } else {
                    formattedAmount = null;
                }
                IdentifierSpec headerId = headerSpec.identifier;
                elements = Lists.listOf(new PriceHeaderElement(headerId, formattedAmount));
            } else if (spec instanceof LogoHeaderSpec) {
                IdentifierSpec headerId = ((LogoHeaderSpec) spec).identifier;
                elements = Lists.listOf(new LogoHeaderElement(headerId));
            } else if (spec instanceof EmptyFormSpec) {
                elements = Lists.listOf(new EmptyFormElement());
            } else if (spec instanceof MerchantTextSpec) {
                elements = Lists.listOf(((MerchantTextSpec) spec).transform(merchantName));
            } else if (spec instanceof DebitMandateSpec) {
                DebitMandateSpec mandateSpec = (DebitMandateSpec) spec;
                IdentifierSpec mandateId = mandateSpec.identifier;
                elements = Lists.listOf(new DebitMandateElement(mandateId, merchantName));
            } else if (spec instanceof BankAccountSpec) {
                BankAccountSpec bankSpec = (BankAccountSpec) spec;
                IdentifierSpec sortCodeId = bankSpec.sortCodeIdentifier;
                BankFieldConfig sortCodeConfig = new BankFieldConfig(1);
                String sortCodeValue = (String) initialValues.get(sortCodeId);
                TextFieldController sortCodeController = new TextFieldController(sortCodeConfig, sortCodeValue, null, 4);
                TextFieldElement sortCodeElement = new TextFieldElement(sortCodeId, sortCodeController);
                IdentifierSpec accountNumberId = bankSpec.accountNumberIdentifier;
                BankFieldConfig accountNumberConfig = new BankFieldConfig(0);
                String accountNumberValue = (String) initialValues.get(accountNumberId);
                TextFieldController accountNumberController = new TextFieldController(accountNumberConfig, accountNumberValue, null, 4);
                List fields = Lists.listOfElements(new TextFieldElement[]{sortCodeElement, new TextFieldElement(accountNumberId, accountNumberController)});
                elements = Lists.listOf(SectionFactory.create(ResolvableStrings.resolvable(R.string.stripe_bacs_bank_account_title, new Object[0]), fields));
            } else if (spec instanceof ConfirmationCheckboxSpec) {
                ConfirmationCheckboxSpec checkboxSpec = (ConfirmationCheckboxSpec) spec;
                IdentifierSpec checkboxId = checkboxSpec.identifier;
                StringArgs label = new StringArgs(new Object[]{merchantName}, 23);
                boolean checked = Boolean.parseBoolean((String) initialValues.get(checkboxId));
                CheckboxController checkboxController = new CheckboxController(label, checked);
                elements = Lists.listOf(new CheckboxElement(checkboxId, checkboxController));
            } else if (spec instanceof BankSelectorSpec) {
                IdentifierSpec bankId = ((BankSelectorSpec) spec).identifier;
                List banks = BankRegistry.all;
                String selectedBank = (String) initialValues.get(bankId);
                elements = Lists.listOf(new BankSelectorElement(bankId, banks, selectedBank));
            } else if (spec instanceof OtpSpec) {
                OtpSpec otpSpec = OtpSpec.INSTANCE;
                IdentifierSpec otpId = IdentifierSpecFactory.create("otp");
                OtpController otpController = new OtpController();
                elements = Lists.listOf(new OtpElement(otpId, otpController));
            } else if (spec instanceof NameSpec) {
                elements = Lists.listOf(((NameSpec) spec).fieldSpec.transform(initialValues));
            } else if (spec instanceof EmailSpec) {
                elements = Lists.listOf(((EmailSpec) spec).transform(initialValues));
            } else if (spec instanceof PhoneSpec) {
                elements = Lists.listOf(((PhoneSpec) spec).transform(initialValues));
            } else if (spec instanceof SimpleTextSpec) {
                elements = Lists.listOf(((SimpleTextSpec) spec).transform(initialValues));
            } else if (spec instanceof AccountNumberSpec) {
                IdentifierSpec accountId = ((AccountNumberSpec) spec).identifier;
                AccountNumberConfig accountConfig = new AccountNumberConfig();
                String accountValue = (String) initialValues.get(accountId);
                TextFieldController accountController = new TextFieldController(accountConfig, accountValue, null, 4);
                elements = Lists.listOf(FormItemSpec.createSection(new TextFieldElement(accountId, accountController)));
            } else if (spec instanceof IbanSpec) {
                IdentifierSpec ibanId = ((IbanSpec) spec).identifier;
                IbanConfig ibanConfig = new IbanConfig();
                String ibanValue = (String) initialValues.get(ibanId);
                TextFieldController ibanController = new TextFieldController(ibanConfig, ibanValue, null, 4);
                elements = Lists.listOf(FormItemSpec.createSection(new IbanElement(ibanId, ibanController)));
            } else if (spec instanceof KlarnaHeaderSpec) {
                IdentifierSpec headerId = ((KlarnaHeaderSpec) spec).identifier;
                elements = Lists.listOf(new StaticTextElement(R.string.stripe_klarna_buy_now_pay_later, headerId));
            } else if (spec instanceof DropdownSpec) {
                DropdownSpec dropdownSpec = (DropdownSpec) spec;
                IdentifierSpec dropdownId = dropdownSpec.identifier;
                ResolvableString label = ResolvableStrings.resolvable(dropdownSpec.label.resId, new Object[0]);
                List options = dropdownSpec.items;
                CompositeConfig dropdownConfig = new CompositeConfig(label, options);
                String dropdownValue = (String) initialValues.get(dropdownId);
                DropdownController dropdownController = new DropdownController(dropdownConfig, dropdownValue);
                elements = Lists.listOf(FormItemSpec.createSection(new DropdownElement(dropdownId, dropdownController)));
            } else if (spec instanceof CountrySpec) {
                CountrySpec countrySpec = (CountrySpec) spec;
                IdentifierSpec countryId = countrySpec.identifier;
                Set allowedCountries = countrySpec.allowedCountries;
                CountryConfig countryConfig = new CountryConfig(allowedCountries, null, null, 62);
                String countryValue = (String) initialValues.get(countryId);
                DropdownController countryController = new DropdownController(countryConfig, countryValue);
                elements = Lists.listOf(FormItemSpec.createSection(new CountryElement(countryId, countryController)));
            } else if (spec instanceof AddressSpec) {
                elements = ((AddressSpec) spec).transform(initialValues, context.addressRepository, context.shippingValues);
            } else if (spec instanceof SepaMandateSpec) {
                SepaMandateSpec sepaSpec = (SepaMandateSpec) spec;
                elements = Lists.listOf(sepaSpec.mandateText.transform(merchantName));
            } else if (spec instanceof PlaceholderSpec) {
                elements = EmptyList.INSTANCE;
            } else if (spec instanceof MandateTextSpec) {
                MandateTextSpec mandateSpec = (MandateTextSpec) spec;
                elements = Lists.listOf(mandateSpec.mandateText.transform(merchantName, merchantName));
            } else {
                if (!(spec instanceof TermsTextSpec)) {
                    Errors.noWhenBranchMatched();
                    return null;
                }
                TermsTextSpec termsSpec = (TermsTextSpec) spec;
                elements = Lists.listOf(termsSpec.termsText.transform(merchantName, merchantName));
            }
            CollectionUtils.addAll(items, elements);
        }
        return items;
    }


    public void updateSelectionState(TextValue range, long orientation, boolean primaryFollowsSecondary, AdjustmentMode resetCursor)
    {
        FieldSelectionController controller = (FieldSelectionController) target;
        controller.setHandleMode(RangeMath.isCollapsed(FieldSelectionController.updateSelection(controller, range, orientation, primaryFollowsSecondary, false, resetCursor, false)) ? SelectionHandleMode.Cursor : SelectionHandleMode.Selection);
    }


    @Override
    public boolean advancePage(View caller)
    {
        ViewPager2 pager = (ViewPager2) caller;
        CompositeConfig holder = (CompositeConfig) target;
        int next = pager.getCurrentItem() + 1;
        ViewPager2 ownPager = (ViewPager2) holder.pager;
        if (ownPager.C) {
            ownPager.b(next);
        }
        return true;
    }


    @Override
    public boolean canScrollBack()
    { return false; }

    @Override
    public void onReset()
    {}



    @Override
    public void onAppReady()
    {
        StartActivity activity = (StartActivity) target;
        if (activity.loadStartTime != 0L) {
            TrackHelper.INSTANCE.loadStep("App Defaults", SystemClock.elapsedRealtime() - activity.loadStartTime);
            activity.loadStartTime = 0L;
        }
        activity.defaultsLoaded = true;
        activity.continueStartup();
    }


    @Override
    public int getDecoratedStart(View view)
    {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.P(view) - layoutParams.topMargin;
    }


    @Override
    public int getStartAfterPadding()
    { return ((androidx.recyclerview.widget.a)target).getPaddingTop(); }

    @Override
    public ValueVector resolveOffset(long windowStartUs, ValueVector playbackParameters,
        ValueVector epsilonUs, ValueVector passiveEpsilonUs)
    {
        return ((CompositeConfig)target).resolveOffset(windowStartUs, playbackParameters,
                epsilonUs, passiveEpsilonUs);
    }

    @Override
    public FloatSpec get(int e)
    { return (ConcreteFloatSpec)target; }


    @Override
    public void launchAuthentication(Object authActionData)
    {
        PaymentArgs args = (PaymentArgs) authActionData;
        ActivityStarter starter = (ActivityStarter) target;
        Bundle bundle = BundleUtils.bundleOf(new KeyValuePair("extra_args", args));
        List defaults = ChallengeDefaults.values;
        starter.start(Stripe3ds2TransactionActivity.class, bundle, StartOptions.fromConfig(args.launchConfig));
    }


    @Override
    public void showError(String i18nError)
    {
        StartActivity activity = (StartActivity) target;
        if (activity.updateRequired) {
            activity.getBinding().errorView.setTitle(R.string.error_update_required);
            activity.getBinding().errorView.setHint(R.string.hint_update_required);
            activity.getBinding().errorView.setAction(R.string.action_update_app);
            activity.getBinding().errorView.setOnClickListener(new ActivityClickHandler(activity, 1));
        } else {
            TrackHelper.INSTANCE.loadError(i18nError);
        }
        View errorView = activity.getBinding().errorView;
        errorView.setVisibility(0);
        activity.loadStartTime = 0L;
    }


    @Override
    public void onDataLoaded(Identifier dataSource, Object data)
    {}


    @Override
    public int getEndAfterPadding()
    {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) target;
        return layoutManager.z - layoutManager.getPaddingBottom();
    }


    @Override
    public boolean encodeStream(Object model, File file, EncodeOptions options)
    {
        InputStream data = (InputStream) model;
        ByteArrayPool pool = (ByteArrayPool) target;
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // already closed or unusable
                }
            }
            pool.put(buffer);
        }
        return success;
    }


    public Object awaitValue(Continuation3 continuation)
    {
        ValueSource source = (ValueSource) target;
        Object value = source.getValue();
        return value != null ? value: CoroutineUtils.suspendFor(new ValueAwaiter(source, 1), continuation);
    }


    @Override
    public View getChildAt(int index)
    { return ((androidx.recyclerview.widget.a)target).F(index); }


    @Override
    public void onFailure(Call xs, Throwable throwable)
    {
        ProfileFragment fragment = (ProfileFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.title_error_deleting_account);
        builder.setMessage(R.string.message_failure_deleting_account);
        builder.setPositiveButton(R.string.action_close, null);
        builder.show();
    }


    @Override
    public void onResponse(Call xs, Response response)
    {
        ProfileFragment fragment = (ProfileFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        if (response.raw.successful) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.title_account_deleted);
            builder.setMessage(R.string.message_account_deleted);
            builder.setPositiveButton(R.string.action_close, new AppDialogClickHandler(fragment, 1));
            builder.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.title_error_deleting_account);
        builder.setMessage(R.string.message_error_deleting_account);
        builder.setPositiveButton(R.string.action_close, null);
        builder.show();
    }


    @Override
    public int getDecoratedEnd(View view)
    {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.J(view) + layoutParams.bottomMargin;
    }

    @Override
    public void onPrepared(Identifier mediaDataSource, ClassLiteral manifest)
    {}

    @Override
    public ArrayValueVisitor createFetcher(Identifier data)
    {
        if("b".equals(data.asString())){
            return new ValueCollector(this, 2);
        }
        return null;
    }


    @Override
    public TextLayoutDelegate createModelLoader(StateHolder aa)
    { return new ResourceStreamLoader((Resources)target, aa.buildLoader(Uri.class, InputStream.class)); }

    @Override
    public void onCommit(Identifier timeline, ClassKey manifest, Identifier previousTimeline)
    {}


    @Override
    public ValueVector resolveStart(long windowOffsetUs, ValueVector offsetUs, ValueVector startValueUs, ValueVector endValueUs)
    { return ((CompositeConfig)target).resolveStart(windowOffsetUs, offsetUs, startValueUs, endValueUs); }





    @Override
    public ValueVisitor createDecoder(ClassKey dataSpec, Identifier inputStream)
    { return null; }

    @Override
    public ValueVector resolveEnd(ValueVector windowEndUs, ValueVector startValueUs, ValueVector endValueUs)
    { return ((CompositeConfig)target).resolveEnd(windowEndUs, startValueUs, endValueUs); }

    @Override
    public long computeDuration(ValueVector startValue, ValueVector endValue, ValueVector startCommonTime)
    { return ((CompositeConfig)target).computeDuration(startValue, endValue, startCommonTime);
    }

    
    
    
    
    
    
    public ProxyHolder(final View v) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
            ViewControllerApi30 rsi = new ViewControllerApi30(v,18);
            rsi.view = v;
            this.target = rsi;
        }else{
            this.target = new TaskDispatcher2(v,18);
        }
    }


    public ProxyHolder(int preserveHintsThreshold) {
        final AlertDialog.Builder base = new AlertDialog.Builder(11, '\u0000');
        base.maxSize = preserveHintsThreshold;
        base.cache = new LruMap(base, FragmentUtils.scaleAndOffset(preserveHintsThreshold,4,3,1));
        this.target = base;
    }

}
