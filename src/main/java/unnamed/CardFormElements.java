/*
 * Assembles a card-entry form from an optional name field, a card number field, and an expiry date
 * and CVC pair shown side by side in one row. Each field's controller is seeded from a map of
 * initial values keyed by IdentifierSpec. The CVC controller follows the number controller's card
 * brand flow, so CVC checks track the brand read from the number. Every field's error flow is
 * merged into one derived flow that getError exposes. Validation-state changes go to the visible
 * section fields, and Content hands rendering to CardDetailsUi with this form as its argument.
 */
package unnamed;

import com.welsaza.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class CardFormElements implements ValidatedField, ComposableField {
   public final TextFieldElement nameElement;
   public final CardNumberElement numberElement;
   public final CvcElement cvcElement;
   public final TextFieldElement dateElement;
   public final IndexedFunction action;
   /**
    * Date then CVC, the two fields that share one row.
    */
   public final List fieldElements;
   /**
    * Top-level section fields in display order: name if collected, number, then the date/CVC row.
    */
   public final List visibleElements;
   /**
    * Merged error state of all four single fields, built at the end of the constructor.
    */
   public final DerivedStateFlow errorFlow;

   public CardFormElements(StateHolder stateHolder, LinkedHashMap initialValues, boolean collectName, BrandChoiceConfig brandChoiceConfig, BrandFilter brandFilter) {
      BackgroundDispatcher background = DispatcherHolder.background;
      MainDispatcher uiContext = MainDispatcherHolder.main;
      EmptyContext workContext = EmptyContext.INSTANCE;
      // Each getClass call is a null check: it throws NullPointerException if a required argument
      // is null.
      stateHolder.getClass();
      brandChoiceConfig.getClass();
      uiContext.getClass();
      workContext.getClass();
      brandFilter.getClass();
      // Stays null and is used as the short year when no expiry year was supplied.
      String missing = null;
      TextFieldElement name;
      // The name field exists only when collectName is true; otherwise nameElement is null and is
      // dropped from both element lists below.
      if (collectName) {
         ResolvableText label = TextResources.resolvable(R.string.stripe_name_on_card, new Object[0]);
         TextFieldConfig nameConfig = new TextFieldConfig(label, 2, 1, null, false, 56);
         IdentifierSpec.Companion.getClass();
         IdentifierSpec nameSpec = IdentifierSpec.NAME;
         String initialName = (String)initialValues.get(nameSpec);
         TextFieldController nameController = new TextFieldController(nameConfig, initialName, null, 4);
         name = new TextFieldElement(nameSpec, nameController);
      } else {
         name = null;
      }

      this.nameElement = name;
      IdentifierSpec.Companion.getClass();
      IdentifierSpec numberSpec = IdentifierSpec.CARD_NUMBER;
      // Brand choice counts as eligible for any config that is not the ineligible singleton.
      boolean brandChoiceEligible = !brandChoiceConfig.equals(IneligibleBrandChoice.INSTANCE);
      CardNumberConfig numberConfig = new CardNumberConfig(brandChoiceEligible, brandFilter);
      // The account range source is read once, as its value at construction time.
      AccountRangeSource rangeSource = (AccountRangeSource)stateHolder.rangeSource.getValue();
      String initialNumber = (String)initialValues.get(numberSpec);
      BrandChoiceState brandChoiceState;
      if (brandChoiceConfig instanceof EligibleBrandChoice) {
         List preferredBrands = ((EligibleBrandChoice)brandChoiceConfig).preferredBrands;
         // A brand code in the initial values preselects that brand; if the code is absent, no
         // brand is preselected.
         String brandCode = (String)initialValues.get(IdentifierSpec.CARD_BRAND);
         CardBrand initialBrand;
         if (brandCode != null) {
            CardBrand.Companion.getClass();
            initialBrand = CardBrandLookup.fromCode(brandCode);
         } else {
            initialBrand = null;
         }

         brandChoiceState = new EligibleBrandState(preferredBrands, initialBrand);
      } else {
         // A config that is neither eligible nor ineligible ends construction with an exception
         // instead of leaving the brand state unset.
         if (!(brandChoiceConfig instanceof IneligibleBrandChoice)) {
            Failures.noMatchingBranch();
            throw null;
         }

         brandChoiceState = IneligibleBrandState.INSTANCE;
      }

      CardNumberController numberController = new CardNumberController(numberConfig, rangeSource, uiContext, workContext, initialNumber, brandChoiceState, brandFilter);
      this.numberElement = new CardNumberElement(numberSpec, numberController);
      IdentifierSpec cvcSpec = IdentifierSpec.CARD_CVC;
      CvcTextConfig cvcConfig = new CvcTextConfig(2);
      // The CVC controller shares the number controller's brand flow, so the CVC rules change when
      // the detected brand changes.
      DerivedStateFlow cardBrandFlow = this.numberElement.controller.cardBrandFlow;
      String initialCvc = (String)initialValues.get(cvcSpec);
      CvcController cvcController = new CvcController(cvcConfig, cardBrandFlow, initialCvc);
      this.cvcElement = new CvcElement(cvcSpec, cvcController);
      IdentifierSpec dateSpec = IdentifierSpecFactory.create("date");
      DateConfig dateConfig = new DateConfig();
      Object expMonth = initialValues.get(IdentifierSpec.CARD_EXP_MONTH);
      String expYear = (String)initialValues.get(IdentifierSpec.CARD_EXP_YEAR);
      // Only the last two characters of the year are kept, and they are appended to the month to
      // form the initial date text.
      String shortYear = expYear != null ? Strings.takeLast(2, expYear) : missing;
      String initialDate = expMonth + shortYear;
      ExpiryTransform transform = ExpiryTransform.INSTANCE;
      TextFieldController dateController = new TextFieldController(dateConfig, initialDate, transform);
      this.dateElement = new TextFieldElement(dateSpec, dateController);
      this.action = new IndexedFunction(this, 18);
      this.fieldElements = Lists.listOf(new SingleFieldElement[]{this.dateElement, this.cvcElement});
      // Random UUID bits make the row's identifier unique for each form instance, so two forms
      // never share a row id.
      IdentifierSpec rowSpec = IdentifierSpecFactory.create("row_" + UUID.randomUUID().getLeastSignificantBits());
      RowController rowController = new RowController(this.fieldElements);
      // The date and CVC fields appear here only inside the row element, not as separate entries;
      // null entries are removed.
      this.visibleElements = ArrayUtils.filterNotNull(new SectionField[]{this.nameElement, this.numberElement, new RowElement(rowSpec, this.fieldElements, rowController)});
      // A flat list of every single field, including the row's children, so that each field's
      // error is collected directly.
      List elements = ArrayUtils.filterNotNull(new SingleFieldElement[]{this.nameElement, this.numberElement, this.dateElement, this.cvcElement});
      ArrayList controllers = new ArrayList(Iterables.sizeOrDefault(elements, 10));
      // Walks fields to controllers, then controllers to error flows, keeping the order name,
      // number, date, CVC.
      for (SingleFieldElement element : (List<SingleFieldElement>)elements) {
         controllers.add(element.getController());
      }

      ArrayList errorFlows = new ArrayList(Iterables.sizeOrDefault(controllers, 10));
      for (FieldController controller : (List<FieldController>)controllers) {
         errorFlows.add(controller.getErrorFlow());
      }

      DataFlow combined;
      if (errorFlows.isEmpty()) {
         combined = Flows.of((FieldError)Collections2.firstOrNull(Collections2.filterNotNull(EmptyList.INSTANCE)));
      } else {
         // The error flows are combined into one flow over the array; the selector index passed
         // alongside is not explained by this code.
         DataFlow[] flows = (DataFlow[])Collections2.toList(errorFlows).toArray(new DataFlow[0]);
         combined = new CombineFlow(flows, 5);
      }

      // The derived flow pairs the combined flow with a current-value computation over the same
      // error flows.
      CombineValue currentValue = new CombineValue(5, errorFlows);
      this.errorFlow = new DerivedStateFlow(combined, currentValue);
   }

   @Override
   public final void onValidationStateChanged(boolean isValidating) {
      // Reaches the date and CVC fields only through the row element, which receives the call as
      // one section field.
      Iterator iterator = this.visibleElements.iterator();

      while(iterator.hasNext()) {
         ((SectionField)iterator.next()).onValidationStateChanged(isValidating);
      }

   }

   @Override
   public final StateDataFlow getError() {
      return this.errorFlow;
   }

   @Override
   public final void Content(boolean enabled, SectionField field, UiModifier modifier, Set hiddenIdentifiers, IdentifierSpec lastTextFieldIdentifier, ComposeContext composer, int changed) {
      // Null check on the modifier before any group is opened.
      modifier.getClass();
      // Every startGroup must be matched by the endGroup below, or the composer's group nesting
      // breaks.
      composer.startGroup(-125603865);
      // Shifting right by 3 moves each parameter's flag bits down to the slot that parameter takes
      // in the callee's argument order.
      int shifted = changed >> 3;
      IdentifierSpecFactory companion = IdentifierSpec.Companion;
      // reorder the changed-flag bits to match the callee's parameter order
      CardDetailsUi.render(enabled, this, hiddenIdentifiers, lastTextFieldIdentifier, modifier, composer, changed & 14 | changed >> 12 & 112 | shifted & 896 | shifted & 7168 | changed << 6 & 57344);
      composer.endGroup(false);
   }
}
