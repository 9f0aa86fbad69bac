/*
 * Lists the plans for one circle and operator that fall under three labels, fetched in a single
 * request. onCreateView takes the circle and operator from the arguments and calls
 * rechargeplanget. Its callback builds one list by filtering the response three times and joining
 * the results, then hands that list to a new FixAdapter. The joined list is kept in the data
 * field, and once a body exists the callback goes straight to filtering.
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

public class SpecialRechargeFragment extends Fragment {
    View rootView;
    RecyclerView rv;
    String mOPName;
    String mCircleName;
    /**
     * Holds no plans; the plan list is the data field below.
     */
    RechargePlanOperatorCircle dataS;
    FixAdapter fixAdapter;
    /**
     * Holds the joined plan list from the latest response and is replaced on each response.
     */
    List<PlanDataList> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = rootView.findViewById(R.id.recycleview_fulltalktime);
        rv.setHasFixedSize(true);
        // Requires an arguments Bundle with "operator_name" and "circle_name"; otherwise
        // getArguments() is null and the view cannot be built.
        mOPName = getArguments().getString("operator_name");
        mCircleName = getArguments().getString("circle_name");
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        rv.setLayoutManager(llm);
        rechargeplanget(mCircleName, mOPName);
        return rootView;


    }

    private void rechargeplanget(String circle, String operator) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        // Stays up until one of the two callbacks runs.
        progressDialog.show();
        // Initialize ApiServiceGenerator interface
        ServiceCallApi apiService = ApiServiceGenerator_for_plan.createService(ServiceCallApi.class);
        Call<RechargePlan> call = apiService.getplan(circle,operator);
        call.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {

                RechargePlan rechargePlan = response.body();
                // Closed first so the dialog goes away even when the body is null.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Retrofit leaves the body null for non-2xx responses, and then the list is left
                // untouched.
                if (rechargePlan != null) {

                           // The Special tab lists the Other, Local and SMS plans together.
                           data=RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(),"Other");

                            // Appends to the list the first filter returned, so that list must
                            // accept additions. The final order is Other plans, then Local, then
                            // SMS: for example, 2 Other, 3 Local and 1 SMS plan give six items,
                            // with the Local ones at positions 2 to 4.
                            data.addAll(RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(),"Local"));

                            data.addAll(RechargePlanFilterActivity.filterByRechargePlans(rechargePlan.getResult().getData(),"SMS"));

                        // A new adapter replaces any earlier one.
                        fixAdapter = new FixAdapter(getActivity(), data);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);
                        }
            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                // The fragment may already be detached when the failure arrives, which is why
                // getActivity() is checked.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
