/*
 * Builds the plan screen: loadPlan turns the current track's plan into a list of PlanDay entries
 * for the view, and dayClicked turns one entry back into an HTML page of that day's notes. Day
 * numbers carry the entry kind: -1 for the pre-plan day, -2 for the post-plan day and positive
 * numbers for plan days, or the first day of a range when the meal plan is hidden. Database reads
 * run on the io scheduler and results reach the view on the main thread, dropped when no view is
 * bound. convert orders notes by section display order and, for plans whose meal plan is not
 * hidden, inserts a generated Meal Plan section.
 */
package io.mbody360.tracker.main.ui.presenters;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.DayNoteWithPlanDayAndNoteSection;
import io.mbody360.tracker.db.entity.relations.PlanWithPlanDay;
import io.mbody360.tracker.main.ui.fragments.model.PlanDay;
import io.mbody360.tracker.main.ui.views.PlanView;
import io.mbody360.tracker.model.EMBDayNote;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBNoteSection;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDay;
import io.mbody360.tracker.model.EMBPlanDayMeal;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.ui.presenters.Presenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PlanPresenter extends Presenter<PlanView> {

  private final MBodyDatabase db;
  /**
   * parseFormatter reads the track's stored start date as day-month-year; displayFormatter only
   * turns dates into strings so calendar days can be compared without time of day.
   */
  SimpleDateFormat parseFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
  SimpleDateFormat displayFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
  UserModel model;
  HtmlFormatter formatter;

  public PlanPresenter(MBodyDatabase db, UserModel model, HtmlFormatter formatter) {
    this.db = db;
    this.model = model;
    this.formatter = formatter;
  }

  public void loadPlan() {
    Observable.just(model)
        .flatMap(UserModel::getCurrentTrack)
        // need to create a list of plan days
        .flatMap(plan -> {
          PlanWithPlanDay planWithPlanDays = plan.getPlanRel();
          EMBTrack track = plan.getTrack();

          // today's date and the track's starting date
          String today = displayFormatter.format(new Date());
          Calendar day = Calendar.getInstance();
          try {
            day.setTime(parseFormatter.parse(track.formattedStartDate));
          } catch (ParseException e) {
            // an unparseable start date leaves the calendar at the current date
          }

          EMBPlanDay prePlanDay = planWithPlanDays.getPrePlanDay();
          EMBPlanDay postPlanDay = planWithPlanDays.getPostPlanDay();
          // duration sets how many numbered days are listed when the meal plan is not hidden.
          int plandayCount = planWithPlanDays.getPlan().duration;

          List<PlanDay> planDayList = new ArrayList<>();
          if (prePlanDay != null) {
            // -1 marks the pre-plan entry so dayClicked opens the pre-plan day.
            planDayList.add(PlanDay.create(prePlanDay.name, -1, planWithPlanDays.getPlan().name));
          }

          if (planWithPlanDays.getPlan().hiddenMealPlan) {
            // create days from meal plan days range
            for (EMBPlanDay embPlanDay : planWithPlanDays.getPlan().days(db)) {
              // Each range becomes one entry numbered by its first day, so a range 3 to 5 gives
              // "Days 3-5" with number 3.
              planDayList.add(PlanDay.create(
                  String.format(Locale.getDefault(), "Days %d-%d", embPlanDay.fromDayNumber,
                      embPlanDay.toDayNumber), embPlanDay.fromDayNumber.intValue(),
                  planWithPlanDays.getPlan().name));
            }
          } else {
            boolean showTomorrow = false;
            // Steps one calendar day per plan day from the start date. Starting two days ago with
            // duration 5 gives Day 1, Day 2, Today (Day 3), Tomorrow (Day 4), Day 5; if today
            // falls outside the range, every entry is a plain Day label.
            for (int i = 1; i <= plandayCount; i++) {
              if (displayFormatter.format(day.getTime()).equals(today)) {
                planDayList.add(
                    PlanDay.create("Today (Day " + i + ")", i, planWithPlanDays.getPlan().name));
                // Only the Today match sets this flag and the next entry clears it, so at most one
                // Tomorrow label follows.
                showTomorrow = true;
              } else if (showTomorrow) {
                planDayList.add(
                    PlanDay.create("Tomorrow (Day " + i + ")", i, planWithPlanDays.getPlan().name));
                showTomorrow = false;
              } else {
                planDayList.add(PlanDay.create("Day " + i, i, planWithPlanDays.getPlan().name));
              }
              day.add(Calendar.DAY_OF_MONTH, 1);
            }
          }

          if (postPlanDay != null) {
            // -2 marks the post-plan entry, always placed last.
            planDayList.add(PlanDay.create(postPlanDay.name, -2, planWithPlanDays.getPlan().name));
          }

          return Observable.just(planDayList);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(planDayList -> {
          PlanView view = view();
          if (view == null) return;

          view.setDays(planDayList);
        }, e -> Timber.e(e.getMessage()));
  }

  public void dayClicked(PlanDay day) {
    Observable<EMBPlanDay> dayObsvs;
    // loadPlan here never builds -3; it is mapped to day 1 like a normal day.
    if (day.dayNumber() == -1) {
      dayObsvs = openPreCleanse();
    } else if (day.dayNumber() == -2) {
      dayObsvs = openPostCleanse();
    } else if (day.dayNumber() == -3) {
      dayObsvs = openDay(1);
    } else {
      dayObsvs = openDay(day.dayNumber());
    }
    // convert runs inside map on the io thread the day observable subscribes on; the title becomes
    // the page heading while name() is passed to the view.
    dayObsvs.map(planDay -> convert(day.dayNumber(), planDay, day.title()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(html -> {
          PlanView view = view();
          if (view == null) return;

          view.showDay(html, day.name());
        }, e -> Timber.e(e.getMessage()));
  }

  private Observable<EMBPlanDay> openDay(int dayNumber) {
    // The plan comes from UserModel.getPlan and the day is looked up in the database by its
    // number.
    return Observable.just(model)
        .flatMap(UserModel::getPlan)
        .flatMap(plan -> Observable.just(plan.getPlan().dayByNumber(db, dayNumber).getPlanDay()))
        .subscribeOn(Schedulers.io());
  }

  private Observable<EMBPlanDay> openPostCleanse() {
    return Observable.just(model)
        .flatMap(UserModel::getPlan)
        .flatMap(plan -> Observable.just(plan.getPostPlanDay()))
        .subscribeOn(Schedulers.io());
  }

  private Observable<EMBPlanDay> openPreCleanse() {
    return Observable.just(model)
        .flatMap(UserModel::getPlan)
        .flatMap(plan -> Observable.just(plan.getPrePlanDay()))
        .subscribeOn(Schedulers.io());
  }

  private String convert(int dayNumber, EMBPlanDay day, String title) {
    StringBuilder builder = new StringBuilder(32);

    // A null day yields a fixed message that skips the formatter.
    if (day == null) {
      builder.append("<h3>");
      builder.append("We were unable to retrieve notes for this day");
      builder.append("</h3>");
      return builder.toString();
    }

    List<DayNoteWithPlanDayAndNoteSection> notes = day.notes(db);
    // Ascending by section displayOrder; notes is sorted in place, so the Meal Plan insert below
    // uses this order.
    Collections.sort(notes, (noteSection1, noteSection2) -> {
      return noteSection1.getSection().displayOrder.intValue()
          - noteSection2.getSection().displayOrder.intValue();
    });

    // check plan type
    EMBPlan plan = EMBPlan.getById(db, day.planId);
    // The plan is loaded again by the day's planId to read its hiddenMealPlan flag.
    if (!plan.hiddenMealPlan) {
      // create a meal plan note for this day
      DayNoteWithPlanDayAndNoteSection noteSection = mealPlanNote(day.planId, dayNumber);
      // Empty text means no meal had items for this day, so no Meal Plan section is added.
      if (!noteSection.getDayNote().text.isEmpty()) {

        // loop through the notes looking for the nutrition section
        int index = 0;
        int positionOfNutrition = -1;

        // The loop stops at the first Nutrition section because index is not advanced on a match.
        // With sections Intro, Nutrition, Exercise, positionOfNutrition becomes 1 and Meal Plan is
        // inserted at 2.
        while (index < notes.size() && positionOfNutrition != index) {
          DayNoteWithPlanDayAndNoteSection section = notes.get(index);
          if (section.getSection().name.equals("Nutrition")) {
            positionOfNutrition = index;
          } else {
            index++;
          }
        }

        if (positionOfNutrition == -1) {
          // no nutrition section is available so just add it at the end
          notes.add(noteSection);
        } else {
          // add it right after nutrition
          notes.add(positionOfNutrition + 1, noteSection);
        }
      }
    }

    // The title goes in a print-class h2, then each section as an h3 heading followed by its raw
    // note text; the whole string goes through HtmlFormatter.
    builder.append("<h2 class='print'>");
    builder.append(title);
    builder.append("</h2>");

    for (DayNoteWithPlanDayAndNoteSection section : notes) {
      builder.append("<h3>");
      builder.append(section.getSection().name);
      builder.append("</h3>");
      builder.append(section.getDayNote().text);
    }

    return formatter.format(builder.toString());
  }

  /**
   * Builds a note that is never saved: its section is new, sectionId copies that section's id, and
   * the plan-day relation is null.
   */
  private DayNoteWithPlanDayAndNoteSection mealPlanNote(Long planId, int dayNumber) {
    EMBPlan plan = EMBPlan.getById(db, planId);

    EMBDayNote dayNote = new EMBDayNote();
    EMBNoteSection section = new EMBNoteSection();
    section.name = "Meal Plan";
    dayNote.sectionId = section.id;

    StringBuilder builder = new StringBuilder();
    // Meals are visited in EMBMeal.all order; for each with items on this day, the meal name is
    // bolded and its items listed as bullets, and meals without items are skipped.
    for (EMBMeal meal : EMBMeal.all(db)) {
      List<EMBPlanDayMeal> planDayMeals = EMBPlanDayMeal.findFor(db, plan, dayNumber, meal);
      if (planDayMeals.size() > 0) {
        builder.append("<b>");
        builder.append(meal.name);
        builder.append("</b>");

        builder.append("<ul>");
        for (EMBPlanDayMeal planDayMeal : planDayMeals) {
          builder.append("<li>");
          builder.append(planDayMeal.name);
          builder.append("</li>");
        }
        builder.append("</ul>");
      }
    }

    dayNote.text = builder.toString();

    return new DayNoteWithPlanDayAndNoteSection(dayNote, null, section);
  }
}
