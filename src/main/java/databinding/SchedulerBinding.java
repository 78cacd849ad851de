package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.myapplication.R;

/**
 * Binding for the scheduler layout of the check-in schedule screen: the on/off switch, the
 * schedule type, the one-time date and time, the list of daily times with its add row, the
 * weekday toggles, the respond-time spinner and the summary line.
 */
public final class SchedulerBinding {
  private final ScrollView rootView;

  public final SwitchCompat switchSchedule;

  public final TextView checkIfOk;

  public final Spinner spinnerRespondTime;

  public final RecyclerView rvTimes;

  public final TextView tvScheduleType;

  public final LinearLayout btnAddTime;

  public final TextView tvAddTime;

  public final LinearLayout layoutDateTime;

  public final TextView tvDate;

  public final TextView tvTime;

  public final LinearLayout layoutTimes;

  public final LinearLayout layoutWeekDays;

  public final ToggleButton tbSun;

  public final ToggleButton tbMon;

  public final ToggleButton tbTue;

  public final ToggleButton tbWed;

  public final ToggleButton tbThu;

  public final ToggleButton tbFri;

  public final ToggleButton tbSat;

  public final TextView tvScheduleSummary;

  private SchedulerBinding(ScrollView rootView, SwitchCompat switchSchedule, TextView checkIfOk,
      Spinner spinnerRespondTime, RecyclerView rvTimes, TextView tvScheduleType,
      LinearLayout btnAddTime, TextView tvAddTime, LinearLayout layoutDateTime, TextView tvDate,
      TextView tvTime, LinearLayout layoutTimes, LinearLayout layoutWeekDays, ToggleButton tbSun,
      ToggleButton tbMon, ToggleButton tbTue, ToggleButton tbWed, ToggleButton tbThu,
      ToggleButton tbFri, ToggleButton tbSat, TextView tvScheduleSummary) {
    this.rootView = rootView;
    this.switchSchedule = switchSchedule;
    this.checkIfOk = checkIfOk;
    this.spinnerRespondTime = spinnerRespondTime;
    this.rvTimes = rvTimes;
    this.tvScheduleType = tvScheduleType;
    this.btnAddTime = btnAddTime;
    this.tvAddTime = tvAddTime;
    this.layoutDateTime = layoutDateTime;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.layoutTimes = layoutTimes;
    this.layoutWeekDays = layoutWeekDays;
    this.tbSun = tbSun;
    this.tbMon = tbMon;
    this.tbTue = tbTue;
    this.tbWed = tbWed;
    this.tbThu = tbThu;
    this.tbFri = tbFri;
    this.tbSat = tbSat;
    this.tvScheduleSummary = tvScheduleSummary;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SchedulerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scheduler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are checked in layout order; the error names the first one absent.
   */
  public static SchedulerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.switch_schedule;
      SwitchCompat switchSchedule = ViewBindings.findChildViewById(rootView, id);
      if (switchSchedule == null) {
        break missingId;
      }

      id = R.id.check_if_ok;
      TextView checkIfOk = ViewBindings.findChildViewById(rootView, id);
      if (checkIfOk == null) {
        break missingId;
      }

      id = R.id.spinner_respond_time;
      Spinner spinnerRespondTime = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRespondTime == null) {
        break missingId;
      }

      id = R.id.rv_times;
      RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes == null) {
        break missingId;
      }

      id = R.id.tv_schedule_type;
      TextView tvScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleType == null) {
        break missingId;
      }

      id = R.id.btn_add_time;
      LinearLayout btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = R.id.tv_add_time;
      TextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTime == null) {
        break missingId;
      }

      id = R.id.layout_date_time;
      LinearLayout layoutDateTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layout_times;
      LinearLayout layoutTimes = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimes == null) {
        break missingId;
      }

      id = R.id.layout_week_days;
      LinearLayout layoutWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekDays == null) {
        break missingId;
      }

      id = R.id.tb_sun;
      ToggleButton tbSun = ViewBindings.findChildViewById(rootView, id);
      if (tbSun == null) {
        break missingId;
      }

      id = R.id.tb_mon;
      ToggleButton tbMon = ViewBindings.findChildViewById(rootView, id);
      if (tbMon == null) {
        break missingId;
      }

      id = R.id.tb_tue;
      ToggleButton tbTue = ViewBindings.findChildViewById(rootView, id);
      if (tbTue == null) {
        break missingId;
      }

      id = R.id.tb_wed;
      ToggleButton tbWed = ViewBindings.findChildViewById(rootView, id);
      if (tbWed == null) {
        break missingId;
      }

      id = R.id.tb_thu;
      ToggleButton tbThu = ViewBindings.findChildViewById(rootView, id);
      if (tbThu == null) {
        break missingId;
      }

      id = R.id.tb_fri;
      ToggleButton tbFri = ViewBindings.findChildViewById(rootView, id);
      if (tbFri == null) {
        break missingId;
      }

      id = R.id.tb_sat;
      ToggleButton tbSat = ViewBindings.findChildViewById(rootView, id);
      if (tbSat == null) {
        break missingId;
      }

      id = R.id.tv_schedule_summary;
      TextView tvScheduleSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSummary == null) {
        break missingId;
      }

      return new SchedulerBinding((ScrollView) rootView, switchSchedule, checkIfOk,
          spinnerRespondTime, rvTimes, tvScheduleType, btnAddTime, tvAddTime, layoutDateTime,
          tvDate, tvTime, layoutTimes, layoutWeekDays, tbSun, tbMon, tbTue, tbWed, tbThu, tbFri,
          tbSat, tvScheduleSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
