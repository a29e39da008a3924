/*
 * Full-screen pager of recipe steps. The injected steps list becomes one RecipeStepFragment per
 * step, each given the step image, the step text, its 1-based position and the total count, and
 * the pager opens at the injected page. The title bar is turned off, the status bar is made
 * immersive, and the back icon is padded down so it clears the status bar. The adapter's
 * constructor fills the fragments list once, and getItem only looks up fragments by position.
 */
package com.jy.t11.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.RecipeStepBean;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.home.fragment.RecipeStepFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/recipeStep")
public class RecipeStepActivity extends BaseActivity implements View.OnClickListener {

    @Autowired
    public int page;
    @Autowired
    public List<RecipeStepBean> steps;
    public ViewPager viewPager;
    public ImageView backButton;//返回按钮
    public StepPageAdapter adapter;
    /**
     * Owned by the activity but filled by StepPageAdapter; index i holds the fragment for
     * steps.get(i).
     */
    public List<RecipeStepFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipe_step;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        StatesBarUtil.setStatusBarStyle(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);//沉浸状态栏
        backButton = findViewById(R.id.back_iv);
        // Top padding equal to the status bar height moves the icon below the status bar, which is
        // drawn over the content.
        backButton.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        backButton.setOnClickListener(this);
        viewPager = findViewById(R.id.pager_menu);
        // Keeps every step page alive, so swiping back and forth does not rebuild them; with 5
        // steps, up to 5 pages on each side are retained.
        viewPager.setOffscreenPageLimit(steps.size());
        adapter = new StepPageAdapter(getSupportFragmentManager(), steps);
        viewPager.setAdapter(adapter);
        // page is a 0-based pager position, matching the adapter's indices.
        viewPager.setCurrentItem(page);
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    public class StepPageAdapter extends FragmentPagerAdapter {
        public List<RecipeStepBean> steps;

        public StepPageAdapter(FragmentManager fm, List<RecipeStepBean> steps) {
            super(fm);
            this.steps = steps;
            // The fragments are built up front, so getItem can index straight into the fragments
            // list.
            createFragments();
        }

        public final void createFragments() {
            // With a null steps list, no fragments are created.
            if (steps == null) {
                return;
            }
            for (int index = 0; index < steps.size(); index++) {
                Bundle bundle = new Bundle();
                bundle.putString("url", steps.get(index).getStepImg());
                bundle.putString("desc", steps.get(index).getStepContent());
                // index + 1 turns the 0-based index into the step number shown; the third of 4
                // steps gets 3 in the formatted string and "/4" as its total.
                bundle.putString("currPage", getString(R.string.recipe_curr_step_text, index + 1));
                bundle.putString("totalPage", "/" + steps.size());
                RecipeStepFragment fragment = new RecipeStepFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return this.steps.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from each bean's own currStep value, not from the position.
            return this.steps.get(position).getCurrStep();
        }
    }
}
