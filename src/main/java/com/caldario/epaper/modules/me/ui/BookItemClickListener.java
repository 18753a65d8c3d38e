/*
 * Shows a book picked from the service's book list in a message dialog, with the book's name as
 * the title and its introduction as the message.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.widget.MessageDialog;

/**
 * A book of the service was picked: its name and introduction.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {
    final BuyServiceActivity activity;

    BookItemClickListener(BuyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EpaperInfo book = (EpaperInfo) parent.getItemAtPosition(position);
        // A null item at the tapped position shows no dialog.
        if (book != null) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(book.getProductName());
            // A missing introduction becomes an empty message instead of being passed on as null.
            dialog.setMessage(book.getBookIntro() == null ? "" : book.getBookIntro());
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        }
    }
}
