/*
 * Specialises BaseInputDialogFragment for an order: newInstance turns an OrderInputOrderModel into
 * the dialog's key/value rows for a given action type. The overrides pick the layout, the button
 * texts, and a title and header colour derived from the action type and the order's bs_flag. On
 * confirm, the entered values are collected with getKeyValueDataAsHashMap and handed to
 * OrderInputOrderModel.handleOrderRetrun before the dialog closes.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.app.DialogFragment;
import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

import java.util.HashMap;

public final class OrderInputDialogFragment extends BaseInputDialogFragment
{
    /**
     * Compared with "0" to "3" in getTitle, and must be non-null by the time the view is created.
     */
    private String actionType = null;

    private OrderInputOrderModel order = null;

    /**
     * order must be non-null because it is asked for the rows here; both order and action type are
     * kept for getTitle and getTitleColor, which run later in onCreateView.
     */
    public static OrderInputDialogFragment newInstance(OrderInputOrderModel order, String orderActionType)
    {
        OrderInputDialogFragment f = new OrderInputDialogFragment();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        f.setDataList(order.toKeyValueList(orderActionType));
        f.actionType = orderActionType;
        f.order = order;

        return f;
    }

    @Override
    protected final int getLayoutResId()
    {
        return hk.com.lanberel.resources.LayoutIds.J;
    }

    /**
     * Nothing to do on cancel
     */
    @Override
    protected final void onCancel()
    {

    }

    /**
     * Nothing to do after dialog dismissed
     */
    @Override
    protected final void onDismissed()
    {

    }

    /**
     * Passes the entered values to the order model
     */
    @Override
    protected final void onConfirm()
    {
        // OkClickListener calls this before dismiss, so the map reflects the rows as they stand
        // when OK is accepted; only rows that pass the base class's key and value checks are
        // included.
        HashMap<String, String> dataMap = this.getKeyValueDataAsHashMap();

        OrderInputOrderModel.handleOrderRetrun(dataMap);

        return;
    }

    @Override
    protected final String getTitle()
    {
        // Action type "0" gives just the side text for bs_flag B, S or W, while types "1", "2" and
        // "3" prefix it with their own text as "<action> - <side>", so type "1" with flag "S"
        // formats the cb and bu strings. Any other type or flag yields an empty title. actionType
        // and order.bs_flag are used without null checks.
        Context context = ExtendedApplication.getAppContext();

        if (this.actionType.equals("0"))
        {
            if (this.order.bs_flag.equals("B"))
            {
                return context.getString(hk.com.lanberel.resources.StringIds.ba);
            }
            else if (this.order.bs_flag.equals("S"))
            {
                return context.getString(hk.com.lanberel.resources.StringIds.bu);
            }
            else if (this.order.bs_flag.equals("W"))
            {
                return context.getString(hk.com.lanberel.resources.StringIds.bv);
            }
            else
            {
                return "";
            }
        }
        else if (this.actionType.equals("1"))
        {
            if (this.order.bs_flag.equals("B"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.cb), context.getString(hk.com.lanberel.resources.StringIds.ba));
            }
            else if (this.order.bs_flag.equals("S"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.cb), context.getString(hk.com.lanberel.resources.StringIds.bu));
            }
            else if (this.order.bs_flag.equals("W"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.cb), context.getString(hk.com.lanberel.resources.StringIds.bv));
            }
            else
            {
                return "";
            }
        }
        else if (this.actionType.equals("2"))
        {
            if (this.order.bs_flag.equals("B"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bW), context.getString(hk.com.lanberel.resources.StringIds.ba));
            }
            else if (this.order.bs_flag.equals("S"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bW), context.getString(hk.com.lanberel.resources.StringIds.bu));
            }
            else if (this.order.bs_flag.equals("W"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bW), context.getString(hk.com.lanberel.resources.StringIds.bv));
            }
            else
            {
                return "";
            }
        }
        else if (this.actionType.equals("3"))
        {
            if (this.order.bs_flag.equals("B"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bm), context.getString(hk.com.lanberel.resources.StringIds.ba));
            }
            else if (this.order.bs_flag.equals("S"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bm), context.getString(hk.com.lanberel.resources.StringIds.bu));
            }
            else if (this.order.bs_flag.equals("W"))
            {
                return String.format("%s - %s", context.getString(hk.com.lanberel.resources.StringIds.bm), context.getString(hk.com.lanberel.resources.StringIds.bv));
            }
            else
            {
                return "";
            }
        }

        return "";
    }

    @Override
    protected final int getOkButtonTextResId()
    {
        // These replace the base OK and cancel texts; the OK one is also the text the countdown
        // appends its seconds to.
        return hk.com.lanberel.resources.StringIds.N;
    }

    @Override
    protected final int getCancelButtonTextResId()
    {
        return hk.com.lanberel.resources.StringIds.F;
    }

    @Override
    protected final int getTitleColor()
    {
        // B and S get their own header colours; W, any other flag and a null order fall back to
        // the same colour as the base class.
        if (this.order != null)
        {
            if (this.order.bs_flag.equals("B"))
            {
                return ExtendedApplication.getAppContext().getResources().getColor(hk.com.lanberel.resources.ColorIds.h);
            }
            else if (this.order.bs_flag.equals("S"))
            {
                return ExtendedApplication.getAppContext().getResources().getColor(hk.com.lanberel.resources.ColorIds.o);
            }
        }

        return ExtendedApplication.getAppContext().getResources().getColor(hk.com.lanberel.resources.ColorIds.a);
    }
}
