/*
 * Lets the user pick one operator of a service type. onCreateView reads the operators of the
 * SERVICETYPE argument from DBHelper and lists them through OperatorAdapter. A tap hands the
 * chosen operator's code, name and type to the target fragment, then closes the dialog. Before
 * showing it, the caller must set that argument and a target fragment that implements
 * OnCompleteListener, or the cast on tap fails.
 */
package com.belnodex.smartnet.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnodex.smartnet.adapters.OperatorAdapter;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.model.OperatorList;

import java.util.List;

/**
 * Lists the stored operators of the SERVICETYPE argument and hands the pick to the target
 * fragment.
 */
public class OperatorSelectionDialog extends DialogFragment {

    /**
     * This dialog always passes the last three values as empty strings.
     */
    public interface OnCompleteListener {
        void onComplete(String opcode, String optName, String type, String start, String action, String content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Select Operator");
        final List<OperatorList> operators = new DBHelper(getActivity()).fetchAllOperatorByType(getArguments().getString("SERVICETYPE"));
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new OperatorAdapter(getActivity(), operators));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list the adapter was built from, so each
                // row maps to its operator.
                OperatorList operator = operators.get(position);
                ((OnCompleteListener) getTargetFragment()).onComplete(operator.getOpId(), operator.getOpName(), operator.getOpType(), "", "", "");
                // Closes only after the target fragment has received the pick.
                dismiss();
            }
        });
        return listView;
    }
}
