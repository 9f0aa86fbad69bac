/*
 * Fetches the recharge plans for one circle and operator, keeps those filtered under the "Full
 * Talktime" label, and shows them as a vertical list. onCreateView reads both values from the
 * fragment arguments and starts one asynchronous request. The Retrofit callback then closes the
 * progress dialog, filters the returned plans and sets a new FixAdapter on the RecyclerView. No
 * list appears until that callback arrives, and each time the view is created the plans are
 * fetched again.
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

public class Fulltalktime extends Fragment {
    View rootView;
    RecyclerView rv;
    String mOPName;
    String mCircleName;
    RechargePlanOperatorCircle data;
    FixAdapter fixAdapter;
    /**
     * Replaced with a new service instance on every rechargePlan call.
     */
    ServiceCallApi restinterface;



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = rootView.findViewById(R.id.recycleview_fulltalktime);
        rv.setHasFixedSize(true);
        // The fragment must be created with an arguments Bundle holding "operator_name" and
        // "circle_name". Without one, getArguments() is null and this line throws.
        mOPName = getArguments().getString("operator_name");
        mCircleName = getArguments().getString("circle_name");
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        rv.setLayoutManager(llm);
        // The circle goes first, matching the getplan(circle, operator) parameter order.
        rechargePlan(mCircleName,mOPName );
        return rootView;


    }

    private void rechargePlan(String circle, String operator) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        // Shown before the call is enqueued so it covers the whole request; both callbacks close
        // it.
        progressDialog.show();
        // Initialize ApiServiceGenerator interface
        restinterface = ApiServiceGenerator_for_plan.createService(ServiceCallApi.class);
        Call<RechargePlan> call = restinterface.getplan(circle, operator);
        call.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {

                // Retrofit gives a null body for a non-2xx status, and then nothing is listed and
                // no message appears.
                RechargePlan rechargePlan = response.body();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (rechargePlan != null) {
                    // A null plan list shows the server's result message instead, while an empty
                    // list leaves the view blank.
                    if (rechargePlan.getResult().getData() != null) {
                        if (rechargePlan.getResult().getData().size() > 0) {

                           // Passes the full response list and the label to the filter, then
                           // displays whatever list comes back.
                           List<PlanDataList> dataLists=RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(),"Full Talktime");

                            fixAdapter = new FixAdapter(getActivity(), dataLists);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);
                        }
                    } else {
                        // The callback can arrive after the fragment has detached, when
                        // getActivity() returns null and a Toast would have no context.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), response.body().getResult().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                // Reached on network or conversion errors, not on HTTP error codes; the exception
                // message is shown as is.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
