/*
 * Requests the plan list for one circle and operator, keeps the entries filtered under "3G Data",
 * and shows them in a vertical RecyclerView. onCreateView gathers the circle and operator from the
 * arguments and calls rechargeplanget. The Retrofit callback closes the progress dialog and swaps
 * in a new FixAdapter when plans arrive. A failure or a missing plan list produces a toast, while
 * an empty list changes nothing.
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

public class ThreeGFragment extends Fragment {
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
        // An arguments Bundle with both keys is required; with no Bundle, getArguments() is null
        // and view creation throws.
        mOPName = getArguments().getString("operator_name");
        mCircleName = getArguments().getString("circle_name");
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        rv.setLayoutManager(llm);

        // The circle is passed before the operator, as getplan expects.
        rechargeplanget(mCircleName, mOPName);
        return rootView;

    }

    private void rechargeplanget(String circle_id, String operator_id) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        // Shown before the request and closed by whichever callback runs.
        progressDialog.show();
        // Initialize ApiServiceGenerator interface
        ServiceCallApi apiService = ApiServiceGenerator_for_plan.createService(ServiceCallApi.class);
        Call<RechargePlan> call = apiService.getplan(circle_id, operator_id);
        call.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {

                RechargePlan rechargePlan = response.body();
                // Closed before the result is checked, so it never stays open after a response.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (rechargePlan != null) {
                    // When the plan list is null, the fixed toast text in the else branch is
                    // shown.
                    if (rechargePlan.getResult().getData() != null) {
                        // A zero-length list skips the update and keeps any earlier adapter.
                        if (rechargePlan.getResult().getData().size() > 0) {


                            // The whole response list goes to the filter with this label, and its
                            // result is what the adapter shows.
                            List<PlanDataList> dataLists = RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(), "3G Data");

                            fixAdapter = new FixAdapter(getActivity(), dataLists);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);

                        }
                    } else {
                        // getActivity() is null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "NO LoginData", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                // Runs only for failed transport or parsing; an HTTP error comes through
                // onResponse with a null body.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
