/*
 * Resolves this module's data-binding layouts to their binding classes, and maps them back again.
 * A layout resource id is first turned into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP. That index selects a case, and the root view's tag string is checked
 * before the matching BindingImpl is constructed. InnerLayoutIdLookup gives the reverse path from
 * a tag string to a layout id, and InnerBrLookup turns BR variable ids into names. Layouts not
 * listed here yield null or 0, and collectDependencies hands the framework the base adapters
 * library mapper so that library's layouts can be resolved there.
 */
package com.cyrevel.fjyfx.evaluation;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.databinding.ItemClassInGradeBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemCourseBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemDataSunClassBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemEvaBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemEvaIconBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemEvaRecordDatabindingBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemFunctionSelectBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemGradeForClassesBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemOptionMenuBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemSelectSchoolBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemSignReportBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemStudentAttentionBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.ItemTeacherActionBindingImpl;
import com.cyrevel.fjyfx.evaluation.databinding.LayoutItemUserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * a layout this mapper does not know.
   */
  private static final int LAYOUT_ITEMCLASSINGRADE = 1;

  private static final int LAYOUT_ITEMCOURSE = 2;

  private static final int LAYOUT_ITEMDATASUNCLASS = 3;

  private static final int LAYOUT_ITEMEVA = 4;

  private static final int LAYOUT_ITEMEVAICON = 5;

  private static final int LAYOUT_ITEMEVARECORDDATABINDING = 6;

  private static final int LAYOUT_ITEMFUNCTIONSELECT = 7;

  private static final int LAYOUT_ITEMGRADEFORCLASSES = 8;

  private static final int LAYOUT_ITEMOPTIONMENU = 9;

  private static final int LAYOUT_ITEMSELECTSCHOOL = 10;

  private static final int LAYOUT_ITEMSIGNREPORT = 11;

  private static final int LAYOUT_ITEMSTUDENTATTENTION = 12;

  private static final int LAYOUT_ITEMTEACHERACTION = 13;

  private static final int LAYOUT_LAYOUTITEMUSERINFO = 14;

  /**
   * Keyed by R.layout id, and the capacity of 14 matches the entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Every layout handled by getDataBinder needs an entry here; a layout left out looks absent,
    // and getDataBinder returns null for it even though a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class_in_grade, LAYOUT_ITEMCLASSINGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course, LAYOUT_ITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_sun_class, LAYOUT_ITEMDATASUNCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eva, LAYOUT_ITEMEVA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eva_icon, LAYOUT_ITEMEVAICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eva_record_databinding, LAYOUT_ITEMEVARECORDDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_select, LAYOUT_ITEMFUNCTIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grade_for_classes, LAYOUT_ITEMGRADEFORCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_option_menu, LAYOUT_ITEMOPTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_school, LAYOUT_ITEMSELECTSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_report, LAYOUT_ITEMSIGNREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_student_attention, LAYOUT_ITEMSTUDENTATTENTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teacher_action, LAYOUT_ITEMTEACHERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_user_info, LAYOUT_LAYOUTITEMUSERINFO);
  }

  /**
   * Builds the binding for a single inflated root view. An unknown layout id gives null, a known
   * layout with a null tag throws RuntimeException, and a tag other than the expected string
   * throws IllegalArgumentException. For example, R.layout.item_eva maps to index 4, and a root
   * tagged "layout/item_eva_0" yields a new ItemEvaBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and it is compared with equals, so a tag that is not a
      // String never matches and ends in the exception of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCLASSINGRADE: {
          // Tags have the form layout/<layout name>_0, and the same strings are the keys of
          // InnerLayoutIdLookup, so the two must change together.
          if ("layout/item_class_in_grade_0".equals(tag)) {
            return new ItemClassInGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_class_in_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSE: {
          if ("layout/item_course_0".equals(tag)) {
            return new ItemCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATASUNCLASS: {
          if ("layout/item_data_sun_class_0".equals(tag)) {
            return new ItemDataSunClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_data_sun_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVA: {
          if ("layout/item_eva_0".equals(tag)) {
            return new ItemEvaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_eva is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVAICON: {
          if ("layout/item_eva_icon_0".equals(tag)) {
            return new ItemEvaIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_eva_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVARECORDDATABINDING: {
          if ("layout/item_eva_record_databinding_0".equals(tag)) {
            return new ItemEvaRecordDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_eva_record_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONSELECT: {
          if ("layout/item_function_select_0".equals(tag)) {
            return new ItemFunctionSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRADEFORCLASSES: {
          if ("layout/item_grade_for_classes_0".equals(tag)) {
            return new ItemGradeForClassesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grade_for_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTIONMENU: {
          if ("layout/item_option_menu_0".equals(tag)) {
            return new ItemOptionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_option_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTSCHOOL: {
          if ("layout/item_select_school_0".equals(tag)) {
            return new ItemSelectSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_school is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNREPORT: {
          if ("layout/item_sign_report_0".equals(tag)) {
            return new ItemSignReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDENTATTENTION: {
          if ("layout/item_student_attention_0".equals(tag)) {
            return new ItemStudentAttentionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_student_attention is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEACHERACTION: {
          if ("layout/item_teacher_action_0".equals(tag)) {
            return new ItemTeacherActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_teacher_action is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMUSERINFO: {
          if ("layout/layout_item_user_info_0".equals(tag)) {
            return new LayoutItemUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_user_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every index
    // from 1 to 14 has a case that returns or throws.
    return null;
  }

  /**
   * Multi-view variant: a null or empty array gives null, and for a known layout the first view's
   * tag must be non-null or a RuntimeException is thrown. The result is null in every case, since
   * no layout here is dispatched through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id, so "layout/item_course_0" gives
   * R.layout.item_course; a null tag or one not in InnerLayoutIdLookup gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because HashMap.get returns null for an absent
    // key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its variable name: 0 gives "_all", 1 gives "itemBean", and any other id
   * gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one mapper, for the data binding base adapters library, so layouts and ids from
   * that library are resolved by it rather than here; each call builds a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only on first use, under Java's
   * class-initialization rules; its entries must stay in step with the constants of BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "itemBean");
    }
  }

  /**
   * Also built on first use, with the tag strings getDataBinder compares as keys and R.layout ids
   * as values, so adding a layout means an entry here, one in INTERNAL_LAYOUT_ID_LOOKUP and a case
   * in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/item_class_in_grade_0", com.cyrevel.fjyfx.evaluation.R.layout.item_class_in_grade);
      sKeys.put("layout/item_course_0", com.cyrevel.fjyfx.evaluation.R.layout.item_course);
      sKeys.put("layout/item_data_sun_class_0", com.cyrevel.fjyfx.evaluation.R.layout.item_data_sun_class);
      sKeys.put("layout/item_eva_0", com.cyrevel.fjyfx.evaluation.R.layout.item_eva);
      sKeys.put("layout/item_eva_icon_0", com.cyrevel.fjyfx.evaluation.R.layout.item_eva_icon);
      sKeys.put("layout/item_eva_record_databinding_0", com.cyrevel.fjyfx.evaluation.R.layout.item_eva_record_databinding);
      sKeys.put("layout/item_function_select_0", com.cyrevel.fjyfx.evaluation.R.layout.item_function_select);
      sKeys.put("layout/item_grade_for_classes_0", com.cyrevel.fjyfx.evaluation.R.layout.item_grade_for_classes);
      sKeys.put("layout/item_option_menu_0", com.cyrevel.fjyfx.evaluation.R.layout.item_option_menu);
      sKeys.put("layout/item_select_school_0", com.cyrevel.fjyfx.evaluation.R.layout.item_select_school);
      sKeys.put("layout/item_sign_report_0", com.cyrevel.fjyfx.evaluation.R.layout.item_sign_report);
      sKeys.put("layout/item_student_attention_0", com.cyrevel.fjyfx.evaluation.R.layout.item_student_attention);
      sKeys.put("layout/item_teacher_action_0", com.cyrevel.fjyfx.evaluation.R.layout.item_teacher_action);
      sKeys.put("layout/layout_item_user_info_0", com.cyrevel.fjyfx.evaluation.R.layout.layout_item_user_info);
    }
  }
}
