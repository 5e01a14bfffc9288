/*
 * Toggles the current product in the favorites list after a short rotation of the favorite button,
 * and recolors the button to match. It then saves the whole list as a JSON array under
 * pref_jsonfav.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.model2.Product;

import org.json.JSONException;

import app.ui.anim.ViewAnimations;
import app.ui.anim.ViewAnimator;

class PviewFavoriteClickListener implements View.OnClickListener {
    final Act_Pview pviewActivity;

    PviewFavoriteClickListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.Builder animationBuilder = ViewAnimations.builder();
        animationBuilder.setType(ViewAnimations.Type.ROTATION);
        animationBuilder.setEasing(ViewAnimations.Easing.BZR_EASE_IN_OUT);
        animationBuilder.setDuration(150L);
        animationBuilder.setReverse(true);
        animationBuilder.animate(pviewActivity.favButton);
        // isFavorite decides the branch. Removal goes through removeFavorite, while adding appends
        // the product to the list directly.
        if (pviewActivity.isFavorite(pviewActivity.product)) {
            pviewActivity.removeFavorite();
            pviewActivity.favButton.setTextColor(pviewActivity.getResources().getColor(R.color.fav_unselected));
        } else {
            pviewActivity.favorites.add(pviewActivity.product);
            pviewActivity.favButton.setTextColor(pviewActivity.getResources().getColor(R.color.fav_selected));
        }

        // If serializing fails, the error is printed and the stored list keeps its previous value,
        // even though the in-memory list and the button color have already changed.
        try {
            pviewActivity.settings.put("pref_jsonfav", Product.toJsonArray(pviewActivity.favorites).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
