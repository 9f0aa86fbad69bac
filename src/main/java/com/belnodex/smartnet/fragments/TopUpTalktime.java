/*
 * Shows the plans for one circle and operator that the filter returns under the "Top up" label.
 * onCreateView reads the circle and operator from the arguments, sets a linear layout manager and
 * starts one asynchronous fetch. On a response the callback hides the progress dialog and, if
 * plans came back, filters them and gives the RecyclerView a new FixAdapter. On a failure it shows
 * the exception message and hides the dialog.
 */
package com.belnodex.smartnet.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.activities.RechargePlanFilterActivity;
import com.belnodex.smartnet.adapters.FixAdapter;
import com.belnodex.smartnet.events.RechargePlanOperatorCircle;
import com.belnodex.smartnet.helper.ApiServiceGenerator_for_plan;
import com.belnodex.smartnet.helper.CustomProgressDialog;
import com.belnodex.smartnet.helper.ServiceCallApi;
import com.belnodex.smartnet.pojo.plans.recghargeplan_pojo.PlanDataList;
import com.belnodex.smartnet.pojo.plans.recghargeplan_pojo.RechargePlan;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpTalktime extends Fragment {
    View rootView;
    RecyclerView rv;
    String mOPName;
    String mCircleName;
    RechargePlanOperatorCircle data;
    FixAdapter fixAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = rootView.findViewById(R.id.recycleview_fulltalktime);
        rv.setHasFixedSize(true);
        // Both "operator_name" and "circle_name" must be supplied in the arguments; a missing
        // Bundle makes getArguments() null and this line throw.
        mOPName = getArguments().getString("operator_name");
        mCircleName = getArguments().getString("circle_name");
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        rv.setLayoutManager(llm);

        // Arguments are given in circle, operator order to match getplan.
        rechargeplanget(mCircleName, mOPName);
        return rootView;

    }

    private void rechargeplanget(String circle, String operator) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        // Covers the time the request is in flight; both callbacks take it down.
        progressDialog.show();
        // Initialize ApiServiceGenerator interface
        ServiceCallApi apiService = ApiServiceGenerator_for_plan.createService(ServiceCallApi.class);
        Call<RechargePlan> call = apiService.getplan(circle,operator);
        call.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {

                RechargePlan rechargePlan = response.body();
                // Hidden first, so it closes even when no plans are shown.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // A null body, which Retrofit gives for a non-2xx status, ends the callback
                // silently.
                if (rechargePlan != null) {
                    if (rechargePlan.getResult().getData() != null) {
                        // An empty list leaves the RecyclerView unchanged.
                        if (rechargePlan.getResult().getData().size() > 0) {

                            // Sends the full list and the label to the filter and displays its
                            // result.
                            List<PlanDataList> dataLists=RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(),"Top up");

                            fixAdapter = new FixAdapter(getActivity(), dataLists);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);

                        }
                    } else {
                        // Skipped when the fragment has already detached and has no activity.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "NO LoginData", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                // Transport and conversion errors land here; HTTP errors do not.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hands the call on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
