/*
 * Hosts the app's single screen: it restores the stored language and typeface, binds the views,
 * and loads the first fragment into content_home based on push-notification extras or login state.
 * On a launch intent carrying the Integer 5 it also plays a timed intro animation. Many views, the
 * typeface, the session managers and the current instance sit in static fields so static helpers
 * such as setupDefaultSettings and setTextFonts can use them; onCreate must have run first to set
 * them. Logout chains two network calls, Logout then getnewReference, and ends by restarting the
 * activity. initFirebase fetches a messaging token and hands it to registerInBackground, which
 * reads SplashActivity's static session managers, so those must already exist.
 */
package com.brarorio.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.LocaleHelper;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.CartFragment;
import com.brarorio.app.fragments.ChangePasswordFragment;
import com.brarorio.app.fragments.CityFragment;
import com.brarorio.app.fragments.ContentPageFragment;
import com.brarorio.app.fragments.HomeFragment;
import com.brarorio.app.fragments.LanguageFragment;
import com.brarorio.app.fragments.LoginFragment;
import com.brarorio.app.fragments.MyAccountFragment;
import com.brarorio.app.fragments.MyOrdersFragment;
import com.brarorio.app.fragments.ProductDetailFragment;
import com.brarorio.app.fragments.RegisterFragment;
import com.brarorio.app.model.GetAgeGroups;
import com.brarorio.app.model.GetCategories;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.model.PriceRange;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;


/**
 * Activity that owns the drawer, toolbar, bottom bar and fragment container. It handles every menu
 * and bottom-bar click by swapping fragments through Navigator.loadFragment.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Container that every fragment is loaded into. It is shifted sideways together with the
     * toolbar and bottom bar while the drawer slides.
     */
    @BindView(R.id.content_home)
    FrameLayout content_home;

    /**
     * anim0 to anim12 are the intro strips. onCreate hides all of them, and startAnimation shows
     * each in turn and hides it again when its slide ends.
     */
    @BindView(R.id.anim0)
    ImageView anim0;

    @BindView(R.id.anim1)
    ImageView anim1;

    @BindView(R.id.anim2)
    ImageView anim2;

    @BindView(R.id.anim3)
    ImageView anim3;

    @BindView(R.id.anim4)
    ImageView anim4;

    @BindView(R.id.anim5)
    ImageView anim5;

    @BindView(R.id.anim6)
    ImageView anim6;

    @BindView(R.id.anim7)
    ImageView anim7;

    @BindView(R.id.anim8)
    ImageView anim8;

    @BindView(R.id.anim9)
    ImageView anim9;

    @BindView(R.id.anim10)
    ImageView anim10;

    @BindView(R.id.anim11)
    ImageView anim11;

    @BindView(R.id.anim12)
    ImageView anim12;

    /**
     * Backdrop of the intro. It is visible only while the intro runs and is hidden by the last
     * runnable at 7500 ms.
     */
    @BindView(R.id.relative_animation)
    ImageView relative_animation;

    /**
     * Logo shown during the intro. It slides out at 7500 ms and is set GONE when that slide ends.
     */
    @BindView(R.id.rabbitlogo)
    ImageView rabbitlogo;

    @BindView(R.id.account_btn)
    public ImageView account_btn;

    @BindView(R.id.cart_btn)
    ImageView cart_btn;

    @BindView(R.id.home_btn)
    public ImageView home_btn;

    @BindView(R.id.notification_btn)
    public ImageView notification_btn;

    @BindView(R.id.offer_btn)
    public ImageView offer_btn;

    /**
     * Holds the stored language code ("en" or "ar") and the messaging registration id. It is
     * created in onCreate, and logout and GetProduct read it.
     */
    static LanguageSeassionManager mLangSessionManager;
    public static Toolbar toolbar;
    /**
     * True for English. onCreate sets it from the stored language, and lang() reads it to decide
     * which language to switch to.
     */
    public static boolean isEnglish;
    /**
     * Typeface chosen for the current language in onCreate. setTextFonts applies it to the side
     * menu and tv_apply uses it; it is null until onCreate picks a font.
     */
    public static Typeface tf;
    public static ImageLoader mImageLoader;
    /**
     * Shared filter and sort values. They start at 0, with sort_by at 1, and live as statics so
     * their values last across fragment instances in the same process.
     */
    public static int priceCategoryId = 0, ageGroupId = 0, gender = 0, categoryId = 0, isFeatured = 0, sort_by = 1;
    /**
     * Most recently created instance. Static methods and anonymous callbacks use it for strings,
     * the fragment manager and restarting the activity.
     */
    static AppCompatActivity act;

    public DrawerLayout drawer;
    /**
     * Shared lists of categories, age groups and price ranges. They start empty and are held
     * statically so every screen sees the same contents.
     */
    public static ArrayList<GetCategories> categoriesArrayList = new ArrayList<>();
    public static ArrayList<GetAgeGroups> childAgesArrayList = new ArrayList<>();
    public static ArrayList<PriceRange> priceRangeArrayList = new ArrayList<>();
    /**
     * Holds login state, user details, the reference id and the cart, which is stored as a JSON
     * string of GetProducts.
     */
    static SessionManager mSessionManager;

    /**
     * Logout row of the side menu. It is visible only while a user is logged in; onCreate and
     * setupDefaultSettings both keep it in step with the session.
     */
    @BindView(R.id.logout)
    static
    LinearLayout logout;

    @BindView(R.id.tv_apply)
    public static TextView tv_apply;

    @BindView(R.id.tv_reset)
    public static TextView tv_reset;

    @BindView(R.id.bottom_bar)
    public LinearLayout bottom_bar;

    /**
     * Badge on the cart icon showing the number of products in the stored cart JSON.
     * setupDefaultSettings hides it when the cart string is empty.
     */
    @BindView(R.id.number_of_item_in_cart)
    public static TextView cart_counter;

    @BindView(R.id.cart_relative)
    public static RelativeLayout cart_relative;

    @BindView(R.id.img_top_logo)
    public static ImageView img_top_logo;

    @BindView(R.id.title)
    public static TextView title;

    @BindView(R.id.edit_profile)
    static TextView tv_edit_profile;

    @BindView(R.id.my_orders)
    static TextView tv_my_orders;

    @BindView(R.id.change_password)
    static TextView tv_change_password;

    @BindView(R.id.relative_side_menu)
    RelativeLayout relative_side_menu;

    @BindView(R.id.nav_view)
    NavigationView nav_view;

    /**
     * appbar and back are looked up with findViewById in onCreate instead of being bound.
     */
    public static AppBarLayout appbar;
    public static View back;

    @BindView(R.id.list_btn)
    public static View list_btn;

    public static int direction = 1;

    /**
     * Wraps the base context with LocaleHelper.onAttach so resources resolve in the stored
     * language before any layout is inflated. This has to happen here because onCreate runs too
     * late to change the base context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because the typeface loading below, and every static helper,
        // goes through act.
        act = this;
        setContentView(R.layout.activity_main);
        mImageLoader = ImageLoader.getInstance();
        // Binding needs the views inflated by setContentView, so it must come after it.
        ButterKnifeLite.bind(this);
        mLangSessionManager = new LanguageSeassionManager(this);
        mSessionManager = new SessionManager(this);


        // A stored "en", or an empty or null value, selects English. "ar" selects Arabic. Any
        // other non-empty code matches neither branch and leaves isEnglish and tf as they were,
        // which is false and null in a fresh process.
        if (mLangSessionManager.getLang() != null && !mLangSessionManager.getLang().equals("")) {
            if (mLangSessionManager.getLang().equals("en")) {
                updateViews("en");
                isEnglish = true;
                tf = Typeface.createFromAsset(act.getAssets(), "fonts/Ubuntu-Medium.ttf");

            } else if (mLangSessionManager.getLang().equals("ar")) {
                updateViews("ar");
                isEnglish = false;
                tf = Typeface.createFromAsset(act.getAssets(), "fonts/GEDinarOne-Medium3.ttf");
            }

        } else {
            updateViews("en");
            isEnglish = true;
            tf = Typeface.createFromAsset(act.getAssets(), "fonts/Ubuntu-Medium.ttf");

        }

        // These views are looked up directly, and the toolbar must exist before
        // setSupportActionBar.
        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        appbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        // Runs after tf is chosen; otherwise the side menu would get the previous or a null
        // typeface.
        setTextFonts(relative_side_menu);
        tv_apply.setTypeface(tf, Typeface.BOLD);

        // The intro views start hidden and are shown only in the fragType branch below.
        relative_animation.setVisibility(View.GONE);
        rabbitlogo.setVisibility(View.GONE);
        anim0.setVisibility(View.GONE);

        // A notification intent with "id" goes straight to gotoDetails, which skips both the intro
        // and the default fragment.
        if (getIntent().hasExtra("id")) {
            gotoDetails(getIntent());
        } else {
            // getExtras().get returns an Object, and equals(5) compares it with an autoboxed
            // Integer. Only an int extra of 5 matches; a String "5" does not.
            if (getIntent().hasExtra("com.brarorio.fragType") && getIntent().getExtras().get("com.brarorio.fragType").equals(5)) {
                relative_animation.setVisibility(View.VISIBLE);
                rabbitlogo.setVisibility(View.VISIBLE);
                anim0.setVisibility(View.VISIBLE);
                startAnimation();
            }

            // Logged-in users land on HomeFragment; everyone else starts at LanguageFragment,
            // which is told it was opened from MainActivity.
            if (mSessionManager.isLoggedin()) {
                Log.e("onCreate1", "Calling Home Fragment");
                Navigator.loadFragment(this, HomeFragment.newInstance(this), R.id.content_home, false, "MainActivity");
            } else {
                Log.e("onCreate2", "Calling Language Fragment");
                Fragment fragment = LanguageFragment.newInstance(act);
                Bundle bundle = new Bundle();
                bundle.putString("comingFrom", "MainActivity");
                fragment.setArguments(bundle);
                Navigator.loadFragment(this, fragment, R.id.content_home, false, "MainActivity");
            }
        }


        drawer = findViewById(R.id.drawer_layout);

        // Subclassed so the page content follows the drawer as it slides instead of staying under
        // it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // shift the content aside by the visible width of the drawer
                float slideX = nav_view.getWidth() * slideOffset;
                // The translation is negative because the drawer opens from the right (see
                // list_btn). For example, a 300 px drawer at slideOffset 0.5 moves the content,
                // toolbar and bottom bar 150 px to the left.
                content_home.setTranslationX(-slideX);
                toolbar.setTranslationX(-slideX);
                bottom_bar.setTranslationX(-slideX);
                Log.d("onDrawerSlide", "onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Log.d("onDrawerOpened", "onDrawerOpened");
                // Reapplies tf to every text view in the side menu each time it finishes opening.
                setTextFonts(relative_side_menu);
            }
        };
        drawer.addDrawerListener(toggle);
        // syncState must come after the listener is added so the toggle reflects the drawer's
        // current state.
        toggle.syncState();

        // Clears the hamburger icon the toggle installed; the drawer is opened with list_btn
        // instead.
        toolbar.setNavigationIcon(null);
        if (mSessionManager.isLoggedin()) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }

        // Hiding anim1 to anim12 here takes effect before startAnimation's first delayed runnable,
        // which fires 500 ms later on the main thread. So each strip appears only when its own
        // step makes it visible.
        anim1.setVisibility(View.GONE);
        anim2.setVisibility(View.GONE);
        anim3.setVisibility(View.GONE);
        anim4.setVisibility(View.GONE);
        anim5.setVisibility(View.GONE);
        anim6.setVisibility(View.GONE);
        anim7.setVisibility(View.GONE);
        anim8.setVisibility(View.GONE);
        anim9.setVisibility(View.GONE);
        anim10.setVisibility(View.GONE);
        anim11.setVisibility(View.GONE);
        anim12.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Plays the intro by sliding anim0 at once, then anim1 to anim12 at 500 ms steps, so strip n
     * starts at n × 500 ms and anim12 at 6000 ms. Each strip goes GONE when its slide_down1
     * animation ends. At 7500 ms the logo slides out with slide_down and the backdrop is hidden.
     * The handlers are created on the main thread, so every step runs there.
     */
    private void startAnimation() {

        // Each view gets its own Animation instance because each needs a listener that hides that
        // particular view.
        Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
        slide_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Hiding on end stops the strip from reappearing at its start position once the
                // slide finishes.
                anim0.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        anim0.startAnimation(slide_animation);

        // First delayed step, at 500 ms. Each later block adds another 500 ms and follows the same
        // show, slide, then hide pattern.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Made visible first because onCreate set the strip to GONE, and a GONE view does
                // not draw its animation.
                anim1.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim1.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim1.startAnimation(slide_animation);
            }
        }, 500);

        // anim2 starts at 1000 ms, while anim1's slide may still be running, so consecutive strips
        // can overlap on screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim2.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim2.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim2.startAnimation(slide_animation);
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim3.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim3.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim3.startAnimation(slide_animation);
            }
        }, 1500);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim4.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim4.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim4.startAnimation(slide_animation);
            }
        }, 2000);
        // The pattern continues from here with anim5 to anim12 at 2500 ms through 6000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim5.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim5.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim5.startAnimation(slide_animation);
            }
        }, 2500);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim6.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim6.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim6.startAnimation(slide_animation);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            public void run() {


                anim7.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim7.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim7.startAnimation(slide_animation);
            }
        }, 3500);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim8.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim8.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim8.startAnimation(slide_animation);
            }
        }, 4000);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim9.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim9.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim9.startAnimation(slide_animation);
            }
        }, 4500);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim10.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim10.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim10.startAnimation(slide_animation);
            }
        }, 5000);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim11.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim11.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim11.startAnimation(slide_animation);
            }
        }, 5500);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                anim12.setVisibility(View.VISIBLE);

                Animation slide_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down1);
                slide_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        anim12.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                anim12.startAnimation(slide_animation);
            }
        }, 6000);

        // The logo leaves 1500 ms after the last strip starts. It uses slide_down, not the strips'
        // slide_down1, and goes GONE once that animation ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Animation slide_down_animation = AnimationUtils.loadAnimation(act, R.anim.slide_down);
                slide_down_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rabbitlogo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                rabbitlogo.startAnimation(slide_down_animation);


            }
        }, 7500);


        // Posted with the same 7500 ms delay as the logo step, so the backdrop disappears when the
        // logo's slide begins rather than when it ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                relative_animation.setVisibility(View.GONE);
            }
        }, 7500);


    }

    /**
     * Recursively walks a view tree and gives every TextView it finds the shared typeface tf,
     * descending into any child ViewGroup. A group with no children does nothing, and a null tf
     * leaves those views with the default typeface.
     */
    public static void setTextFonts(ViewGroup inputView) {
        View v;
        for (int i = 0; i < inputView.getChildCount(); i++) {
            v = inputView.getChildAt(i);
            if (v instanceof TextView)
                ((TextView) v).setTypeface(tf);
            else if (v instanceof Button)
                ((Button) v).setTypeface(tf);
            else if (v instanceof EditText)
                ((EditText) v).setTypeface(tf);
            else if (v instanceof ViewGroup)
                setTextFonts((ViewGroup) v);
        }
    }

    /**
     * Opens the cart only if the stored cart JSON parses to a non-empty list. An empty or missing
     * cart string parses to null and shows the "no products" snackbar. A stored "[]" parses to an
     * empty list and does nothing.
     */
    @OnClick(R.id.cart_btn)
    void showCartFragment() {
        Log.d("Cart", "On Click Cart Option");
        // The anonymous TypeToken subclass keeps the generic element type GetProducts, which Gson
        // needs to build typed list items.
        Type listType = new TypeToken<ArrayList<GetProducts>>() {
        }.getType();
        ArrayList<GetProducts> productList = new Gson().fromJson(mSessionManager.getProductCart(), listType);
        if (productList != null) {
            if (productList.size() > 0) {
                Navigator.loadFragment(act, CartFragment.newInstance(act), R.id.content_home, true, "MainActivity");
            }
        } else {
            Snackbar.make(cart_relative, act.getString(R.string.NoProductsAdded), Snackbar.LENGTH_LONG)
                    .show();
        }

        Log.d("ProductList Description", new Gson().toJson(productList));
    }

    /**
     * Logged-in users get MyAccountFragment. Others go through editProfile, which opens
     * LoginFragment and closes the drawer.
     */
    @OnClick(R.id.account_btn)
    void setAccount_btn() {
        if (mSessionManager.isLoggedin()) {
            Navigator.loadFragment(act, MyAccountFragment.newInstance(act), R.id.content_home, true, MainActivity.class.getSimpleName());
        } else {
            editProfile();
        }
    }

    @OnClick(R.id.home_btn)
    void setHome_btn() {
        Navigator.loadFragment(this, HomeFragment.newInstance(this), R.id.content_home, true, "home");
    }


    @OnClick(R.id.notification_btn)
    void notifications() {

    }

    @OnClick(R.id.offer_btn)
    void setOffer_btn() {

    }

    /**
     * Asks for confirmation first. The positive button passes the dialog into logout(dialog) so it
     * can be dismissed at the end of the network chain in getnewReference.
     */
    @OnClick(R.id.logout)
    void logout() {
        new AlertDialog.Builder(act)
                .setTitle(act.getString(R.string.Confirm))
                .setMessage(act.getString(R.string.AreYouSureYouWantToLogoutLabel))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        logout(dialog);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon_512).show();
    }

    /**
     * Switches between English and Arabic, saves the choice, and restarts this activity with a
     * fade. The restart is needed because the views are already inflated in the old language; the
     * new instance runs attachBaseContext and onCreate again with the new locale.
     */
    @OnClick(R.id.lang)
    void lang() {
        if (isEnglish) {
            mLangSessionManager.setLang("ar");
            updateViews("ar");
            isEnglish = false;
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            mLangSessionManager.setLang("en");
            updateViews("en");
            isEnglish = true;
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }


    /**
     * Applies the language to this activity's resources through LocaleHelper; the stored
     * preference is handled separately by mLangSessionManager.
     */
    private void updateViews(String lang) {
        LocaleHelper.setLocale(this, lang);
    }

    /**
     * Toggles the right-hand drawer: it closes all drawers if the right one is open, otherwise it
     * opens it.
     */
    @OnClick(R.id.list_btn)
    void list_btn() {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawers();
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The toolbar back arrow behaves exactly like the system back button.
     */
    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * About, contact and terms all open ContentPageFragment and differ only in the "number"
     * argument: "1" for about, "2" for contact, "3" for terms. Each closes the drawer after
     * loading.
     */
    @OnClick(R.id.aboutus)
    void aboutus() {
        Fragment fragment = ContentPageFragment.newInstance(act);
        Bundle args = new Bundle();
        args.putString("comingFrom", MainActivity.class.getSimpleName());
        args.putString("number", "1");
        fragment.setArguments(args);
        Navigator.loadFragment(act, fragment, R.id.content_home, true, "MainActivity");
        drawer.closeDrawers();
    }

    @OnClick(R.id.contact_us)
    void contact_us() {

        Fragment fragment = ContentPageFragment.newInstance(act);
        Bundle args = new Bundle();
        args.putString("comingFrom", MainActivity.class.getSimpleName());
        args.putString("number", "2");
        fragment.setArguments(args);
        Navigator.loadFragment(act, fragment, R.id.content_home, true, "MainActivity");
        drawer.closeDrawers();
    }

    @OnClick(R.id.terms_use)
    void terms_use() {
        Fragment fragment = ContentPageFragment.newInstance(act);
        Bundle args = new Bundle();
        args.putString("comingFrom", MainActivity.class.getSimpleName());
        args.putString("number", "3");
        fragment.setArguments(args);
        Navigator.loadFragment(act, fragment, R.id.content_home, true, "MainActivity");
        drawer.closeDrawers();
    }

    /**
     * One menu entry serves two roles. Logged in, it opens RegisterFragment in "Edit" mode. Logged
     * out, it opens LoginFragment with comingFrom "HomeFragment". setupDefaultSettings changes the
     * entry's label to match.
     */
    @OnClick(R.id.edit_profile)
    void editProfile() {
        if (mSessionManager.isLoggedin()) {
            Fragment fragment = RegisterFragment.newInstance(act);
            Bundle args = new Bundle();
            args.putString("type", "Edit");
            args.putString("comingFrom", "MainActivity");
            fragment.setArguments(args);
            Navigator.loadFragment(act, fragment, R.id.content_home, true, MainActivity.class.getSimpleName());
        } else {
            Fragment fragment = LoginFragment.newInstance(act);
            Bundle args = new Bundle();
            args.putString("comingFrom", "HomeFragment");
            fragment.setArguments(args);
            Navigator.loadFragment(act, fragment, R.id.content_home, true, MainActivity.class.getSimpleName());
        }
        drawer.closeDrawers();
    }

    /**
     * Only closes the drawer; no fragment is loaded.
     */
    void request() {
        drawer.closeDrawers();
    }

    @OnClick(R.id.my_orders)
    void myOrders() {
        Navigator.loadFragment(act, MyOrdersFragment.newInstance(act), R.id.content_home, true, "home");
        drawer.closeDrawers();
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        Navigator.loadFragment(act, ChangePasswordFragment.newInstance(act), R.id.content_home, true, "home");
        drawer.closeDrawers();
    }

    /**
     * Opens CityFragment with comingFrom "MainActivity" under the tag "home", then closes the
     * drawer.
     */
    @OnClick(R.id.change_country)
    void changeCountry() {
        Fragment fragment = CityFragment.newInstance(act);
        Bundle args = new Bundle();
        args.putString("comingFrom", "MainActivity");
        fragment.setArguments(args);
        Navigator.loadFragment(act, fragment, R.id.content_home, true, "home");
        drawer.closeDrawers();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * Static reset of the toolbar and side menu to the home layout. It depends on act and
     * mSessionManager from onCreate and on the static view fields being non-null. The back arrow
     * is hidden and then re-shown only when the fragment back stack holds at least one entry.
     */
    public static void setupDefaultSettings() {
        back.setVisibility(View.INVISIBLE);
        appbar.setVisibility(View.VISIBLE);
        img_top_logo.setVisibility(View.VISIBLE);
        list_btn.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        tv_apply.setVisibility(View.GONE);
        cart_relative.setVisibility(View.VISIBLE);
        tv_reset.setVisibility(View.GONE);
        if (act.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            back.setVisibility(View.VISIBLE);
        }

        // getProductCart() must not return null here. For example, a stored "[{...},{...}]" shows
        // "2". An empty string shows nothing. A stored "[]" is not empty, so it shows a visible
        // "0".
        if (!mSessionManager.getProductCart().isEmpty()) {
            Type listType = new TypeToken<ArrayList<GetProducts>>() {
            }.getType();
            ArrayList<GetProducts> productList = new Gson().fromJson(mSessionManager.getProductCart(), listType);
            cart_counter.setText("" + productList.size());
            cart_counter.setVisibility(View.VISIBLE);
        } else {
            cart_counter.setText("0");
            cart_counter.setVisibility(View.GONE);
        }

        // The menu matches the login state: edit-profile, my orders, change password and logout
        // for users; a login label and no user rows for guests.
        if (mSessionManager.isLoggedin()) {
            tv_edit_profile.setText(act.getString(R.string.EditProfileLabel));
            tv_change_password.setVisibility(View.VISIBLE);
            tv_my_orders.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        } else {
            tv_edit_profile.setText(act.getString(R.string.LoginLabel));
            tv_change_password.setVisibility(View.GONE);
            tv_my_orders.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user code and registration id to the Logout endpoint and reads the raw response
     * body. A positive number clears the stored user fields, resetting the user code to "0", and
     * then requests a new reference. A body of -1 or -2 shows an error snackbar, and any other
     * value does nothing. Nothing runs on failure.
     */
    public void logout(final DialogInterface dialog) {
        ArnoobAPICall.getCallingAPIInterface().Logout(mSessionManager.getUserCode(),
                mLangSessionManager.getRegId(), "YOUR_SECURITY_CODE", new Callback<String>() {
                    @Override
                    public void success(final String s, Response response) {
                        // The body is read line by line with the platform line separator re-added
                        // after each line, so the result always ends with that separator.
                        TypedInput in = response.getBody();
                        BufferedReader reader = null;
                        StringBuilder sb = new StringBuilder();
                        String outResponse = null;

                        try {
                            reader = new BufferedReader(new InputStreamReader(in.in()));

                            String line;

                            String separator = System.getProperty("line.separator");
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                                sb.append(separator);
                            }
                            outResponse = sb.toString();
                            Log.d("outResponse", "" + outResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For example, a body of "\"12\"\n" becomes "12", parses to 12 and logs
                        // out. A body of "-1" parses to -1, fails the > 0 test, and then matches
                        // the string "-1". Because the string checks come after parseInt, 0 and
                        // other negatives fall through with no message.
                        if (outResponse != null) {
                            outResponse = outResponse.replace("\"", "");
                            outResponse = outResponse.replace("\n", "");
                            Log.e("OutResponse not null ", outResponse);

                            // Integer.parseInt throws on any body that is not a plain integer once
                            // quotes and "\n" are removed, such as a "\r" left by a Windows-style
                            // separator. The throw happens inside the Retrofit callback. A failed
                            // read leaves outResponse null, so nothing is done.
                            if (Integer.parseInt(outResponse) > 0) {
                                mSessionManager.logout();
                                mSessionManager.setUserCode("0");
                                mSessionManager.setUserEmail("");
                                mSessionManager.setUserMobile("");
                                mSessionManager.setUserName("");
                                mSessionManager.setUserPassword("");
                                mSessionManager.setReferenceId("");

                                // The reference id was just cleared, so a fresh one is fetched
                                // before the activity restarts.
                                getnewReference(dialog);

                            } else if (outResponse.equals("-1")) {
                                Snackbar.make(bottom_bar, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
                            } else if (outResponse.equals("-2")) {
                                Snackbar.make(back, act.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

    }

    /**
     * Fetches a new reference id after logout. If the reply is non-empty, it stores the id,
     * empties the cart, pops the back stack up to and including "HomeFragment", and restarts the
     * activity with a fade. The confirm dialog is dismissed on every successful reply, empty or
     * not.
     */
    void getnewReference(final DialogInterface dialog) {
        ArnoobAPICall.getCallingAPIInterface().GetReferenceNo("YOUR_SECURITY_CODE", new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (!s.isEmpty()) {
                    mSessionManager.setReferenceId(s);
                    Log.v("New Reference", " Generated after user get LOGOUT " + s);

                    mSessionManager.setProductsCart("");
                    // Call Main Again
                    act.getSupportFragmentManager().popBackStack("HomeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The restart passes extra "fragType" with the string "1". onCreate checks
                    // "com.brarorio.fragType" against the Integer 5, so this intent never starts the
                    // intro animation.
                    startActivity(new Intent(act, MainActivity.class).putExtra("fragType", "1"));
                    act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishing after startActivity leaves only the fresh instance, which rebuilds
                    // its menus from the logged-out session.
                    act.finish();
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Handles an intent delivered to this running instance. It is routed through gotoDetails like
     * a launch intent, but with no intro and no default fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("onNewIntent", "onNewIntent");
        gotoDetails(intent);
    }

    /**
     * Id and type of the most recent notification intent, overwritten on each one handled.
     */
    private String itemId;
    private String itemType;

    /**
     * Routes a notification intent. Type "product" fetches that product and opens its details. Any
     * other non-null type loads HomeFragment, and "GeneralPush" (any letter case) does too. A null
     * type, or no "id" extra, loads nothing, which on a fresh launch leaves the container empty.
     */
    private void gotoDetails(Intent intent) {
        if (intent.hasExtra("id")) {
            itemId = intent.getStringExtra("id");
            itemType = intent.getStringExtra("type");
            Log.d("k_itemId", "~~" + itemId + "==");
            Log.d("k_itemType", "~~" + itemType + "==");

            if (itemType != null) {

                if (itemType.equals("product")) {
                    GetProduct(itemId);
                } else {
                    if (itemType.equalsIgnoreCase("GeneralPush")) {
                        Navigator.loadFragment(act, HomeFragment.newInstance(act), R.id.content_home, false,
                                MainActivity.class.getSimpleName());
                    } else {
                        Navigator.loadFragment(act, HomeFragment.newInstance(act), R.id.content_home, false,
                                MainActivity.class.getSimpleName());
                    }
                }
            }

        }
    }

    /**
     * Asks the GetProducts endpoint for the notified item, passing itemId first and "0" for the
     * other filters, plus the user's country, currency, user code and language. Only the first
     * result is shown. An empty or null list leaves the screen unchanged, and so does a network
     * failure.
     */
    private void GetProduct(String itemId) {
        ArnoobAPICall.getCallingAPIInterface().GetProducts(itemId, "0", "0",
                "0", "0", "0", mSessionManager.getUserCountryId(),
                mSessionManager.getCurrencyCode(), "0"
                , "0", "0", "0",
                "0", "0", "0",
                "0", "0", mSessionManager.getUserCode(),
                "", mLangSessionManager.getLang(),
                "YOUR_SECURITY_CODE", new Callback<ArrayList<GetProducts>>() {
                    @Override
                    public void success(ArrayList<GetProducts> arrayList, Response response) {
                        if (arrayList != null && arrayList.size() > 0) {
                            Fragment fragment = ProductDetailFragment.newInstance(act);
                            Bundle bundle = new Bundle();
                            // The product is passed to the detail fragment as a JSON string under
                            // the key "Product".
                            bundle.putString("Product", new Gson().toJson(arrayList.get(0)));
                            fragment.setArguments(bundle);
                            Navigator.loadFragment(act, fragment, R.id.content_home, false, "MainActivity");
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    /**
     * Static, so it can run without an instance. It requests the messaging token asynchronously;
     * on failure it logs and stops, and on success it passes the token on to registerInBackground.
     * The user_code argument is forwarded unchanged.
     */
    public static void initFirebase(final Context context, String user_code) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.d("token", "FCM registration token received");
                        registerInBackground(token, context, user_code);
                    }
                });
    }

    /**
     * Saves the token as the registration id and sends it to insertToken together with
     * AppController's device id, the fixed values "2" and "151", and the stored user code, or "0"
     * when that code is empty. It needs SplashActivity.mLangSessionManager and
     * SplashActivity.sessionManager to be set before it is called.
     */
    public static void registerInBackground(final String regid, final Context context, String username) {
        Log.e("registerationid Splash ", "New registration id received");
        // Stored before the request so logout can send the current id even if the request fails.
        SplashActivity.mLangSessionManager.setRegId(regid);

        Log.d("22222", " SplashActivity.sessionManager.getUserCode() ====> " + SplashActivity.sessionManager.getUserCode());
        ArnoobAPICall.getCallingAPIInterface().insertToken(regid,
                AppController.getInstance().getIMEI(), "2",
                (SplashActivity.sessionManager.getUserCode().length()) > 0 ? SplashActivity.sessionManager.getUserCode() : "0", "151",
                "YOUR_SECURITY_CODE", new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        TypedInput in = response.getBody();
                        BufferedReader reader = null;
                        StringBuilder sb = new StringBuilder();
                        String outResponse = "";

                        try {
                            reader = new BufferedReader(new InputStreamReader(in.in()));

                            String line;
                            String separator = System.getProperty("line.separator");
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                                sb.append(separator);
                            }
                            outResponse = sb.toString();
                            Log.d("outResponse", "" + outResponse);
                            // Stored again only after the body has been read without an exception;
                            // a failed read still keeps the value saved before the request.
                            SplashActivity.mLangSessionManager.setRegId(regid);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
