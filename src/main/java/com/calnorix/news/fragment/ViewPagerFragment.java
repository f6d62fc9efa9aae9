/*
 * Fragment that inflates fragment_view_pager, keeps its view_text TextView in the public viewText
 * field, and logs the public name field when its view is destroyed; name is set from outside the
 * class.
 */
package com.calnorix.news.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnorix.news.R;

public class ViewPagerFragment extends Fragment {

    public TextView viewText;
    public String name;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment manager, which adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        viewText = view.findViewById(R.id.view_text);
        getArguments();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // name + "" logs "null" when name was never set, since android.util.Log throws on a null
        // message.
        Log.e("Fragment_onDestroy", name + "");
    }
}
