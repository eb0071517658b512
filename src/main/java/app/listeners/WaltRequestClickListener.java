package app.listeners;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;

import app.ViewIds;
import app.ads.Utils;
import com.pririto.allinonenewsapp.Activity.WaltActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WaltRequestClickListener implements View.OnClickListener {
    public final WaltActivity activity;

    @Override public final void onClick(View view) {
        ArrayList<String> arrayList = activity.amountList;
        if (arrayList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int selectedItemPosition = ((Spinner) activity.findCachedView(ViewIds.sp_points)).getSelectedItemPosition();
        Object obj = arrayList.get(selectedItemPosition);
        Intrinsics.checkNotNullExpressionValue(obj, "spinnerArray!!.get(sp_po\u2026etSelectedItemPosition())");
        String str = (String) obj;
        Float f = activity.totalBalance;
        if (f != null) {
            if (f < Float.parseFloat(str)) {
                Utils appUtils = activity.utils;
                if (appUtils != null) {
                    appUtils.showSnackbar(activity, (ScrollView) activity.findCachedView(ViewIds.ll_walt), "You don't have enough points", 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("utils");
                    throw null;
                }
            } else {
                String str2 = activity.rechargeAmount;
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("str_amount");
                    throw null;
                } else if (Float.parseFloat(str2) > Float.parseFloat(str)) {
                    Utils appUtils2 = activity.utils;
                    if (appUtils2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("utils");
                        throw null;
                    }
                    ScrollView scrollView = (ScrollView) activity.findCachedView(ViewIds.ll_walt);
                    StringBuilder sb = new StringBuilder();
                    sb.append("You can request minimum ");
                    String str3 = activity.rechargeAmount;
                    if (str3 != null) {
                        sb.append(str3);
                        sb.append(" point");
                        appUtils2.showSnackbar(this.activity, scrollView, sb.toString(), 1);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("str_amount");
                    throw null;
                } else {
                    String str4 = activity.rechargeAmount;
                    if (str4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("str_amount");
                        throw null;
                    } else if (str.equals(str4) || activity.balanceRequestFix != 1) {
                        activity.requestRecharge(str);
                    } else {
                        Utils appUtils3 = activity.utils;
                        if (appUtils3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("utils");
                            throw null;
                        }
                        ScrollView scrollView2 = (ScrollView) activity.findCachedView(ViewIds.ll_walt);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Please request with ");
                        String str5 = activity.rechargeAmount;
                        if (str5 != null) {
                            sb2.append(str5);
                            sb2.append(" point");
                            appUtils3.showSnackbar(this.activity, scrollView2, sb2.toString(), 1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("str_amount");
                            throw null;
                        }
                    }
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public WaltRequestClickListener(WaltActivity walt) {
        this.activity = walt;
    }
}
