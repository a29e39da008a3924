/*
 * Builds one RecipeFragment for each recipe detail when the adapter is created, then serves those
 * prebuilt fragments to a ViewPager and titles each tab with its recipe name. Every fragment gets
 * its own detail bean plus the same sku id and store id through its argument bundle.
 */
package com.jy.t11.home.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.home.fragment.RecipeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱ViewPager分页
 */
public class RecipePageAdapter extends FragmentStatePagerAdapter {
    public List<RecipeFragment> fragments = new ArrayList<>();
    public List<RecipeDetailBean> recipeDetails;
    public final long skuId;
    public String storeId;

    public RecipePageAdapter(FragmentManager fm, List<RecipeDetailBean> recipeDetails, long skuId, String storeId) {
        super(fm);
        this.recipeDetails = recipeDetails;
        this.skuId = skuId;
        this.storeId = storeId;
        // Fragments are created here, in advance, so getItem only indexes into the list built at
        // this point.
        createFragments();
    }

    public final void createFragments() {
        // A null list creates no fragments, which matches the zero that getCount returns for null.
        if (recipeDetails == null)
            return;
        Fragment fragment;
        for (int i = 0; i < recipeDetails.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recipeDetail", recipeDetails.get(i)); // 菜谱明细
            // The id is passed as a string, so 1024 becomes "1024".
            bundle.putString("skuid", skuId + ""); // 菜品标示
            bundle.putString("storeId", storeId);
            fragment = new RecipeFragment();
            fragment.setArguments(bundle);
            fragments.add((RecipeFragment) fragment);
        }
    }

    @Override
    public int getCount() {
        return recipeDetails == null ? 0 : recipeDetails.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return recipeDetails.get(position).getRecipeName();
    }
}
