/*
 * Drives the map sheet screen. The constructor wires flows for errors, loading, content and
 * visible spots, picks a listing mode from the sheet's initial result, binds saved state, applies
 * the initial selection and fills the item stack. Later, refresh and reload rebuild a result with
 * the active filter selection and emit events on one shared channel, exposed as events. One error
 * flow backs setError, clearError and getErrorState.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class MapViewModel extends ScreenModel {
   public final MapScreenArgs args;
   public final FilterHolder filterHolder;
   public final SpotRepository repository;
   public final SpotManager spotManager;
   public final Refresher eventChannel;
   /**
    * Same object as eventChannel, exposed under a second name; errorState likewise mirrors
    * errorFlow.
    */
   public final Refresher events;
   public final MutableValueFlow errorFlow;
   public final MutableValueFlow errorState;
   public final WorkDispatcher loadingFlow;
   public final StateProvider stateFlow;
   public final DataFlow contentFlow;
   /**
    * The only field reassigned after construction, through setListingMode.
    */
   public ListingMode listingMode;
   public final DataFlow visibleSpots;

   public MapViewModel(MapScreenArgs args, FilterHolder filterHolder, SpotRepository repository, SpotManager spotManager, ValueConsumer consumer, PaymentMethodRepository paymentRepository, IoDispatcher dispatcher, SavedStateStore savedStateStore, FilterStateHolder filterStateHolder, CoroutineProvider coroutineProvider) {
      super(args.screenId, consumer, paymentRepository, dispatcher, savedStateStore, filterStateHolder, coroutineProvider, false);
      this.args = args;
      this.filterHolder = filterHolder;
      this.repository = repository;
      this.spotManager = spotManager;
      ScreenConfig config = this.config;
      DataFlow stackItems = this.stack.items;
      DataFlow sharedUpdates = SHARED_UPDATES;
      IceSheetList sheet = args.sheet;
      ConfirmationState state = sheet.state;
      SpotSelection selection = sheet.selection;
      ConfirmationState sheetState = sheet.state;
      WorkDispatcher stateDispatcher = BackPressUtils.stateOf(state);
      WorkDispatcher currentSelection = this.selection;
      MutableValueFlow sharedError = SHARED_ERROR;
      MutableValueFlow sharedLoading = SHARED_LOADING;
      ListingClickHandler clickHandler = new ListingClickHandler(0, this, consumer);
      NoArgMethodReference disabledClick = new NoArgMethodReference(0, this, MapViewModel.class, "onDisabledClick", "onDisabledClick()V", 0, 15);
      ListingStateFactory listingState = new ListingStateFactory(config, stackItems, sharedUpdates, stateDispatcher, currentSelection, sharedError, sharedLoading, clickHandler, disabledClick);
      // Both onRefresh and reloadSpot emit their events on this flow.
      this.eventChannel = FragmentUtils.sharedFlow(0, 6, null);
      this.events = this.eventChannel;
      this.errorFlow = LayoutUtils.mutableFlowOf(null);
      this.errorState = this.errorFlow;
      MutableValueFlow loadingSource = LayoutUtils.mutableFlowOf(null);
      this.loadingFlow = new WorkDispatcher(loadingSource);
      StateLoader stateLoader = new StateLoader(this, 0);
      this.stateFlow = new StateProvider(stateLoader);
      this.contentFlow = BackPressUtils.combine(filterStateHolder.current, filterStateHolder.source.updates, SHARED_UPDATES, this.selection, filterHolder.filterState, new ContentMapper(this, 3));
      PaymentMethodResult result = sheet.result;
      ListingMode mode;
      // The mode follows the runtime type of the initial result; a null result or any other type
      // leaves listingMode null.
      if (result instanceof SingleResult) {
         mode = new SingleListingMode((SingleResult)result);
      } else if (result instanceof GroupResult) {
         mode = new GroupListingMode((GroupResult)result);
      } else if (result instanceof JoinedResult) {
         mode = new JoinedListingMode((JoinedResult)result);
      } else {
         mode = null;
      }

      this.listingMode = mode;
      this.visibleSpots = BackPressUtils.combineLatest(stackItems, sharedUpdates, currentSelection, sharedError, new MultiStepLambda(listingState, 4));
      SavedStateBinder.bind(this, savedStateStore);
      filterHolder.select(args.initialSelection);
      filterStateHolder.update(sheetState.spotDetails);
      // Runs after the binding above; only when the saved state is still null is it restored from
      // the sheet state.
      if (this.savedState.getValue() == null) {
         stateSaver.restore(sheetState);
      }

      LISTINGS.select(selection);
      this.updateSelection(result);
      ClosableStack stack = this.stack;
      ListingSource listings = LISTINGS;
      List items;
      // Any orientation other than Horizontal gets its items from ListingBuilder; horizontal
      // layouts build a list of one or two items here.
      if (this.config.orientation != LayoutMode.Horizontal) {
         items = ListingBuilder.build(this, sheetState, listings);
      } else {
         Object first;
         // && binds tighter than ||, so an expanded sheet alone is enough for a section; for
         // example, a null selection with an unexpanded sheet gets a header instead.
         if (selection != null && !selection.items.isEmpty() || sheetState.expanded) {
            ListingSection section = LayoutUtils.createSection(this, sheetState, listings, LISTING_CONFIG);
            SectionStyle style = SectionStyle.DEFAULT;
            first = new SectionItem(section, style);
         } else {
            ValueConfirmation header = ScaffoldHost.createHeader(this, sheetState);
            first = new HeaderItem(header);
         }

         MutableItemList itemList = ItemLists.newList();
         itemList.add(first);
         // A footer is appended only after a section and only when a listing mode exists, so the
         // horizontal list holds at most two items.
         if (first instanceof SectionItem && this.listingMode != null) {
            ValueConfirmation header = ScaffoldHost.createHeader(this, sheetState);
            itemList.add(new FooterItem(header));
         }

         items = ItemLists.build(itemList);
      }

      stack.setItems(items);
   }

   @Override
   public final void clearError() {
      this.errorFlow.setValue(null);
   }

   @Override
   public final ReadableFlow getErrorState() {
      return this.errorState;
   }

   @Override
   public final ListingMode getListingMode() {
      return this.listingMode;
   }

   @Override
   public final DataFlow getVisibleSpots() {
      return this.visibleSpots;
   }

   @Override
   public final ReadableFlow getLoadingState() {
      return this.loadingFlow;
   }

   @Override
   public final ReadableFlow getContentState() {
      return this.contentFlow;
   }

   /**
    * Always records the new result; a complete result stops there, while a null or incomplete one
    * also triggers a reload.
    */
   @Override
   public final void onSpotChanged(PaymentMethodResult result) {
      this.updateSelection(result);
      if (result != null && result.isComplete()) {
         return;
      }

      this.reloadSpot();
   }

   @Override
   public final void setError(DeferredIntentCallback error) {
      this.errorFlow.setValue(error);
   }

   /**
    * Dispatches a consumer action first, then rebuilds the sheet's initial result with the current
    * filter selection and emits a refresh event carrying the current listings and filters.
    */
   @Override
   public final void onRefresh() {
      ValueConsumer consumer = this.consumer;
      ValueConsumer.dispatch(consumer, new ConsumerAction(2));
      FilterState filters = (FilterState)this.filterHolder.filterState.flow.getValue();
      PaymentMethodResult initial = this.args.sheet.result;
      PaymentMethodResult result;
      if (initial != null) {
         result = this.applyFilters(initial);
      } else {
         result = null;
      }

      ListingSource listings = LISTINGS;
      // A saved method is replaced by a copy holding the listing entry with the same id, or by
      // null when the listings no longer contain that id, so an id missing from the listings makes
      // the event carry a null result.
      if (result instanceof SavedPaymentMethod) {
         SavedPaymentMethod saved = (SavedPaymentMethod)result;
         Iterator iterator = ((List)listings.state.items.invoke()).iterator();
         Object match;
         do {
            if (!iterator.hasNext()) {
               match = null;
               break;
            }

            match = iterator.next();
         } while (!ObjectsUtil.areEqual(((PaymentMethodInfo)match).id, saved.method.id));

         PaymentMethodInfo info = (PaymentMethodInfo)match;
         if (info != null) {
            result = SavedPaymentMethod.copy(saved, info, null, 6);
         } else {
            result = null;
         }
      }

      List items = (List)listings.state.items.invoke();
      RefreshEvent event = new RefreshEvent(null, result, items, filters);
      this.eventChannel.emit(event);
   }

   @Override
   public final void setListingMode(ListingMode mode) {
      this.listingMode = mode;
   }

   /**
    * Does nothing when the current selection is null; otherwise it submits the value to the
    * consumer and then either opens the spot manager directly or emits a reload event.
    */
   public final void reloadSpot() {
      this.clearError();
      PaymentMethodResult value = (PaymentMethodResult)this.selection.source.getValue();
      if (value != null) {
         this.consumer.submit(value);
         MapScreenArgs args = this.args;
         SpotDetails details = args.sheet.state.spotDetails;
         FilterHolder filterHolder = this.filterHolder;
         if (details != null) {
            Place place = details.place;
            // The direct open happens only for a spot result whose place is available and not
            // reserved, with authentication enabled and both option flags set true; every other
            // case falls through to the reload event.
            if (value instanceof SpotResult) {
               PlaceAvailability availability = new PlaceAvailability(place);
               if (availability.isAvailable() && !availability.reserved) {
                  Place detailsPlace = details.place;
                  ConfirmationState state = args.sheet.state;
                  SpotRequestOptions options = new SpotRequestOptions(null, null, true, true);
                  FilterState filters = (FilterState)filterHolder.filterState.flow.getValue();
                  AuthenticationMode mode = AuthenticationMode.ENABLED;
                  this.spotManager.open(filters, detailsPlace, mode, options, state);
                  return;
               }
            }
         }

         // The event carries the filter-applied result, not the raw selection, along with the
         // current filters and listings.
         FilterState filters = (FilterState)filterHolder.filterState.flow.getValue();
         PaymentMethodResult filtered = this.applyFilters(value);
         List items = (List)LISTINGS.state.items.invoke();
         ReloadEvent event = new ReloadEvent(filtered, filters, items);
         this.eventChannel.emit(event);
      }

   }

   /**
    * Non-spot results pass through unchanged. For a spot result, a null filter selection strips
    * its details; otherwise it keeps its own details or, when it has none, borrows those of the
    * sheet's initial result if that is a spot, else null.
    */
   public final PaymentMethodResult applyFilters(PaymentMethodResult result) {
      if (result instanceof SpotResult) {
         FilterSelection selection = ((FilterState)this.filterHolder.filterState.flow.getValue()).selection;
         SpotDetailsInfo details = null;
         if (selection == null) {
            return SpotResult.withDetails((SpotResult)result, null);
         }

         SpotResult spot = (SpotResult)result;
         SpotDetailsInfo current = spot.details;
         if (current == null) {
            PaymentMethodResult initial = this.args.sheet.result;
            SpotResult initialSpot;
            if (initial instanceof SpotResult) {
               initialSpot = (SpotResult)initial;
            } else {
               initialSpot = null;
            }

            if (initialSpot != null) {
               details = initialSpot.details;
            }
         } else {
            details = current;
         }

         return SpotResult.withDetails(spot, details);
      }

      return result;
   }
}
