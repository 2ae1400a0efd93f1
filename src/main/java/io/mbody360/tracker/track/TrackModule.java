/*
 * Dagger module that builds the presenters of the tracking screens, plus the TrackModel they
 * share, for one tracked day. The day number is fixed when the module is constructed, and most
 * providers pass it to their presenter's constructor. The other constructor arguments (UserModel,
 * UrlCreator, both preference types, TimeHelper, the Fitbit objects, EMBUnitSystem and
 * InputHelper) are declared as provider parameters, so Dagger resolves them from the rest of the
 * graph. TrackModel is the one dependency this module also binds itself. None of the providers
 * carries a scope annotation, so Dagger calls the provider again for each injection request.
 */
package io.mbody360.tracker.track;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.Module;
import dagger.Provides;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.fitbit.FitbitModel;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.ConditionsPresenter;
import io.mbody360.tracker.track.presenters.CustomBloodPressurePresenter;
import io.mbody360.tracker.track.presenters.CustomBloodSugarPresenter;
import io.mbody360.tracker.track.presenters.CustomTemperaturePresenter;
import io.mbody360.tracker.track.presenters.DayInfoPresenter;
import io.mbody360.tracker.track.presenters.EliminationPresenter;
import io.mbody360.tracker.track.presenters.EndTrackDayPresenter;
import io.mbody360.tracker.track.presenters.MealPresenter;
import io.mbody360.tracker.track.presenters.MealsPresenter;
import io.mbody360.tracker.track.presenters.MedicationEntryPresenter;
import io.mbody360.tracker.track.presenters.MedicationPresenter;
import io.mbody360.tracker.track.presenters.MedicationSelectionPresenter;
import io.mbody360.tracker.track.presenters.MovementPresenter;
import io.mbody360.tracker.track.presenters.MyProductsPresenter;
import io.mbody360.tracker.track.presenters.NotesPresenter;
import io.mbody360.tracker.track.presenters.PurchasedProductDetailsPresenter;
import io.mbody360.tracker.track.presenters.QuickLinksPresenter;
import io.mbody360.tracker.track.presenters.RecommendedProductsPresenter;
import io.mbody360.tracker.track.presenters.TrackBodyPresenter;
import io.mbody360.tracker.track.presenters.TrackDayPresenter;
import io.mbody360.tracker.track.presenters.TrackPresenter;
import io.mbody360.tracker.track.presenters.TrackSupplementsPresenter;
import io.mbody360.tracker.track.presenters.graphs.ExercisePresenter;
import io.mbody360.tracker.track.presenters.graphs.FastingPresenter;
import io.mbody360.tracker.track.presenters.graphs.MeditationPresenter;
import io.mbody360.tracker.track.presenters.graphs.MoodPresenter;
import io.mbody360.tracker.track.presenters.graphs.SleepPresenter;
import io.mbody360.tracker.ui.other.InputHelper;

@Module
public class TrackModule {

    /**
     * Day index given to every day-bound presenter built by this module instance. A different day
     * needs a new TrackModule. For example, MedicationSelectionActivity passes 0, and the
     * presenter it injects does not take this value.
     */
    private final int dayNumber;

    public TrackModule(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    @Provides
    public TrackPresenter providesTrackPresenter(UserModel userModel) {
        return new TrackPresenter(userModel);
    }

    /**
     * TrackDayPresenter takes the model before the day number, unlike the presenters below that
     * take dayNumber first. Keep this order when editing the constructor call.
     */
    @Provides
    public TrackDayPresenter providesTrackDayPresenter(TrackModel trackModel, UrlCreator urlCreator, SharedPreferences sharedPreferences, TimeHelper timeHelper) {
        return new TrackDayPresenter(trackModel, dayNumber, urlCreator, sharedPreferences, timeHelper);
    }

    /**
     * Receives plain SharedPreferences. MovementPresenter, EndTrackDayPresenter and
     * QuickLinksPresenter receive RxSharedPreferences instead, so the two bindings must both be
     * available in the graph.
     */
    @Provides
    public TrackBodyPresenter providesTrackBodyPresenter(TrackModel trackModel, SharedPreferences sharedPreferences) {
        return new TrackBodyPresenter(dayNumber, trackModel, sharedPreferences);
    }

    @Provides
    public DayInfoPresenter providesDayInfoPresenter(TrackModel trackModel) {
        return new DayInfoPresenter(dayNumber, trackModel);
    }

    @Provides
    public ExercisePresenter providesExercisePresenter(TrackModel trackModel) {
        return new ExercisePresenter(dayNumber, trackModel);
    }

    @Provides
    public CustomTemperaturePresenter providesCustomTemperaturePresenter(TrackModel trackModel) {
        return new CustomTemperaturePresenter(dayNumber, trackModel);
    }

    @Provides
    public CustomBloodSugarPresenter providesCustomBloodSugarPresenter(TrackModel trackModel) {
        return new CustomBloodSugarPresenter(dayNumber, trackModel);
    }

    @Provides
    public CustomBloodPressurePresenter providesCustomBloodPressurePresenter(TrackModel trackModel, SharedPreferences sharedPreferences) {
        return new CustomBloodPressurePresenter(dayNumber, trackModel, sharedPreferences);
    }

    /**
     * The parameter order here differs from the constructor order. Preferences are moved ahead of
     * userModel when forwarding, so the call below passes (dayNumber, trackModel, prefs,
     * userModel, fitbitModel, sdk).
     */
    @Provides
    public MovementPresenter providesMovementPresenter(TrackModel trackModel, UserModel userModel, RxSharedPreferences sharedPreferences
            , FitbitModel fitbitModel, FitbitSDK sdk) {
        return new MovementPresenter(dayNumber, trackModel, sharedPreferences, userModel, fitbitModel, sdk);
    }

    @Provides
    public EndTrackDayPresenter providesEndTrackDayPresenter(TrackModel trackModel, UrlCreator urlCreator, RxSharedPreferences sharedPreferences) {
        return new EndTrackDayPresenter(dayNumber, trackModel, urlCreator, sharedPreferences);
    }

    @Provides
    public MealPresenter providesMealPresenter(TrackModel trackModel, TimeHelper timeHelper) {
        return new MealPresenter(dayNumber, trackModel, timeHelper);
    }

    @Provides
    public MealsPresenter providesMealsPresenter(TrackModel trackModel) {
        return new MealsPresenter(dayNumber, trackModel);
    }

    /**
     * The four graph presenters (mood, meditation, sleep, fasting) come from the presenters.graphs
     * package. Their names clash with the non-graph SleepPresenter and MeditationPresenter further
     * down.
     */
    @Provides
    public MoodPresenter providesMoodPresenter(TrackModel trackModel) {
        return new MoodPresenter(dayNumber, trackModel);
    }

    @Provides
    public MeditationPresenter providesMeditationGraphPresenter(TrackModel trackModel) {
        return new MeditationPresenter(dayNumber, trackModel);
    }

    @Provides
    public SleepPresenter providesSleepGraphPresenter(TrackModel trackModel) {
        return new SleepPresenter(dayNumber, trackModel);
    }

    @Provides
    public FastingPresenter providesFastingGraphPresenter(TrackModel trackModel) {
        return new FastingPresenter(dayNumber, trackModel);
    }

    @Provides
    public EliminationPresenter providesEliminationPresenter(TrackModel trackModel) {
        return new EliminationPresenter(dayNumber, trackModel);
    }

    /**
     * Fully qualified because the imported SleepPresenter is the graphs one. Both are bound here
     * as distinct types, so an injection site gets whichever type its field declares.
     */
    @Provides
    public io.mbody360.tracker.track.presenters.SleepPresenter providesSleepPresenter(TrackModel trackModel, EMBUnitSystem unitSystem, InputHelper inputHelper) {
        return new io.mbody360.tracker.track.presenters.SleepPresenter(dayNumber, trackModel, unitSystem, inputHelper);
    }

    @Provides
    public NotesPresenter providesNotesPresenter(TrackModel trackModel, TimeHelper timeHelper) {
        return new NotesPresenter(dayNumber, trackModel, timeHelper);
    }

    @Provides
    public ConditionsPresenter providesConditionsPresenter(TrackModel trackModel) {
        return new ConditionsPresenter(dayNumber, trackModel);
    }

    @Provides
    public MedicationPresenter providesMedicationPresenter(TrackModel trackModel) {
        return new MedicationPresenter(dayNumber, trackModel);
    }

    @Provides
    public MedicationEntryPresenter providesMedicationEntryPresenter(TrackModel trackModel) {
        return new MedicationEntryPresenter(dayNumber, trackModel);
    }

    @Provides
    public RecommendedProductsPresenter providesRecommendedProductsPresenter(TrackModel trackModel) {
        return new RecommendedProductsPresenter(dayNumber, trackModel);
    }

    @Provides
    public MyProductsPresenter providesMyProductsPresenter(TrackModel trackModel) {
        return new MyProductsPresenter(dayNumber, trackModel);
    }

    /**
     * Fully qualified for the same reason as the sleep presenter: the imported MeditationPresenter
     * is the graphs variant.
     */
    @Provides
    public io.mbody360.tracker.track.presenters.MeditationPresenter providesMeditationPresenter(TrackModel trackModel) {
        return new io.mbody360.tracker.track.presenters.MeditationPresenter(dayNumber, trackModel);
    }

    @Provides
    public TrackSupplementsPresenter providesSupplementsPresenter(TrackModel trackModel) {
        return new TrackSupplementsPresenter(dayNumber, trackModel);
    }

    /**
     * This provider and the two below do not use dayNumber, so they behave the same whatever day
     * the module was built with.
     */
    @Provides
    public PurchasedProductDetailsPresenter providesPurchasedProductDetailsPresenter(TrackModel trackModel) {
        return new PurchasedProductDetailsPresenter(trackModel);
    }

    @Provides
    public MedicationSelectionPresenter providesMedicationSelectionPresenter(TrackModel trackModel) {
        return new MedicationSelectionPresenter(trackModel);
    }

    @Provides
    public QuickLinksPresenter providesQuickLinksPresenter(TrackModel trackModel, RxSharedPreferences rxSharedPreferences,
                                                            TimeHelper timeHelper) {
        return new QuickLinksPresenter(trackModel, rxSharedPreferences, timeHelper);
    }

    /**
     * Binds TrackModel for the graph that includes this module, so the TrackModel parameters of
     * the providers above can be met from here. Because the binding is unscoped, each request
     * constructs a fresh TrackModel around the injected UserModel.
     */
    @Provides
    public TrackModel providesTrackModel(UserModel userModel) {
        return new TrackModel(userModel);
    }
}
