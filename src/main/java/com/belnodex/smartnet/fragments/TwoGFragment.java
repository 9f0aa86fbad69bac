/*
 * Loads the plans for one circle and operator, keeps those filtered under "2G Data", and lists
 * them in a RecyclerView. onCreateView reads the circle and operator from the arguments and calls
 * rechargeplanget. That method shows and at once hides a progress dialog, then enqueues the
 * request. The response callback builds a new FixAdapter from the filtered plans, and the failure
 * callback only shows a toast.
 */
package com.belnodex.smartnet.fragments;

import android.app.Activity;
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

public class TwoGFragment extends Fragment {
    View rootView;
    RecyclerView rv;
    String mOPName;
    String mCircleName;
    RechargePlanOperatorCircle data;
    FixAdapter fixAdapter;

    private static Activity mactivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = rootView.findViewById(R.id.recycleview_fulltalktime);
        rv.setHasFixedSize(true);
        // The arguments Bundle must hold both keys; without a Bundle, getArguments() is null and
        // this line throws.
        mOPName = getArguments().getString("operator_name");
        mCircleName = getArguments().getString("circle_name");
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        rv.setLayoutManager(llm);

        // The circle comes first, matching the getplan parameter order.
        rechargeplanget(mCircleName, mOPName);
        return rootView;

    }

    private void rechargeplanget(String circle, String operator) {

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        progressDialog.show();
        // The dialog is closed right after it is shown and before the request starts, so neither
        // callback touches it and no loading indicator covers the request.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // Initialize ApiServiceGenerator interface
        ServiceCallApi apiService = ApiServiceGenerator_for_plan.createService(ServiceCallApi.class);
        Call<RechargePlan> call = apiService.getplan(circle,operator);
        call.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {

                RechargePlan rechargePlan = response.body();


                // Retrofit gives a null body for a non-2xx status, and then nothing changes on
                // screen.
                if (rechargePlan != null) {
                    if (rechargePlan.getResult().getData() != null) {
                        // An empty plan list leaves any earlier adapter in place.
                        if (rechargePlan.getResult().getData().size() > 0) {

                            // This local list shadows the data field; only the filtered list
                            // reaches the adapter.
                            List<PlanDataList> data = RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(), "2G Data");
                            fixAdapter = new FixAdapter(getActivity(), data);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);

                        }
                    } else {
                        // The fixed toast text appears only when the plan list itself is null.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "NO LoginData", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                // Skipped if the fragment detached before the failure arrived.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
