/*
 * Shows a chat screen with a list, a text box and a send button. Sending only hides the keyboard,
 * shows an "Under Development!" toast and clears the box.
 */
package in.co.quaritra.connectbsnl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class FragmentTab2Helpdesk extends Fragment {
    ListView lvChat;
    FloatingActionButton fabSent;
    EditText etChat;
    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab2_helpdesk,container,false);
        lvChat = (ListView)view.findViewById(R.id.lvChat);
        fabSent = (FloatingActionButton)view.findViewById(R.id.fabSent);
        etChat = (EditText)view.findViewById(R.id.etChat);

        // The keyboard is hidden with the button's window token before the toast, and the typed
        // text is then discarded without being sent anywhere.
        fabSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0);
                Toast.makeText(getActivity(),"Under Development!",Toast.LENGTH_SHORT).show();
                etChat.setText("");
            }
        });
        return view;
    }
}
