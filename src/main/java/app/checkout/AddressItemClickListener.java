/*
 * Handles taps inside a saved-address row, telling the two targets apart by view id. Both targets
 * expect the row's KeyValueEntry in the view tag. Edit opens UserAddressActivity with that entry's
 * key, value and id. A tap on the title copies the entry into the checkout form through
 * fillAddress.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.address.Address2;
import com.mivanix.address.ListAddressActivity;
import com.mivanix.address.UserAddressActivity;
import com.mivanix.aftab8.R;
import app.database.settings.KeyValueEntry;

class AddressItemClickListener implements View.OnClickListener {
    final CheckoutInfoFragment owner;
    AddressItemClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Other view ids fall through and do nothing. Any view wired to this listener without a
        // KeyValueEntry tag fails on the cast.
        switch (v.getId()) {
            case R.id.edit: {
                KeyValueEntry keyValueEntry = (KeyValueEntry) v.getTag();

                // Turns on edit mode before the screen starts, so it opens the passed entry rather
                // than a blank address.
                Address2.editMode = true;
                Intent intent = new Intent(owner.context, UserAddressActivity.class);
                intent.putExtra(ListAddressActivity.EXTRA_VALUE, keyValueEntry.getValue());
                intent.putExtra(ListAddressActivity.EXTRA_KEY, keyValueEntry.getKey());
                intent.putExtra(ListAddressActivity.EXTRA_ENTRY_ID, keyValueEntry.getEntryId());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // NEW_TASK lets startActivity succeed from owner.context, which need not be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);

            }
                break;
            case R.id.title: {
                KeyValueEntry keyValueEntry = (KeyValueEntry) v.getTag();
                long addrId = keyValueEntry.getEntryId();
                // The long entry id is narrowed to int, so ids above Integer.MAX_VALUE would wrap.
                owner.fillAddress(keyValueEntry, (int) addrId);
            }
                break;
        }

    }
}
