package com.gallavel.yd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Every list field is created empty along with the instance, so code that reads one before it is
 * filled sees an empty list, never null.
 */
public class WhatsNewFragment extends Fragment implements Animation.AnimationListener
{
	private static final String url = "http://shop.example/webservice/home.php";
	private static final String all_india_url = "http://shop.example/webservice/search_by_country.php";
	/**
	 * Static and public, so all instances share one value, and it outlives any single fragment.
	 * Whatever was assigned last is what every instance sees.
	 */
	public static Animation animBlink;
	private static final String search_url = "http://shop.example/webservice/search_product.php";
	View rootview;
	RelativeLayout firsthorizontalrelative,firstrel,jobrel,instrumentrel,secondrel,homerel,thirdhorirel,mobilerel,browserel,secondhorirel;
	RelativeLayout bikerel,automobilerel,fourthhorirel,fifthhorirel,sixthhorirel;
	Timer timer;
	String data;
	String user_id;
    LinearLayout firstlinear,secondlinear,thirdlinear,fourthlinear,fifthlinear,sixthlinear;
    TextView firstcategory, firstcounttext,secondcategory,secondcounttext,thirdcategory,thirdcounttext,fourthcategory,fourthcounttext;
    TextView fifthcategory, fifthcounttext,sixthcategory,sixthcounttext,firstheadtext,secondheadtext,thirdheadertext,fourthheadertext;
    TextView hometext,fifthheadertext,sixthheadtext;
    ImageView cross,categoryfirstimg,categorysecondimg,categorythirdimg,categoryfourthimg,categoryfifthimg,categorysixthimg;
    TextView categoryfirsttext,categorysecondtext,categorythirdtext,categoryfourthtext,categoryfifthtext,categorysixthtext;
    EditText searchtext;
    String location;
    String city_id,search;
    boolean first_flag=false;
    boolean second_flag=false;
    boolean third_flag=false;
    boolean fourth_flag=false;
    boolean fifth_flag=false;
    boolean sixth_flag=false;
    int noofsize=5;
    ViewPager myPager=null;
    int count=0;
    String city_flag="";
    HorizontalScrollView secondhorizontal,thirdhorizontal,firsthorizontal,fourthhorizontal,fifthhorizontal,sixthhorizontal;
    ArrayList<String> mobile_image_list=new ArrayList<>();
	ArrayList<String> mobile_name_list=new ArrayList<>();
	ArrayList<String> mobile_price_list=new ArrayList<>();
	ArrayList<String> watch_image_list=new ArrayList<>();
	ArrayList<String> watch_name_list=new ArrayList<>();
	ArrayList<String> watch_price_list=new ArrayList<>();
    ArrayList<String> category_id_list=new ArrayList<>();
    ArrayList<String> category_name_list=new ArrayList<>();
    ArrayList<String> category_image_list=new ArrayList<>();
    ArrayList<String> city_name_list=new ArrayList<>();
    ArrayList<String> city_id_list=new ArrayList<>();
    ArrayList<String> slider_image_list=new ArrayList<>();
    ArrayList<String> slider_id_list=new ArrayList<>();
    ArrayList<String> slider_url_list=new ArrayList<>();
    ArrayList<String> product_id_list=new ArrayList<>();
    ArrayList<String> product_name_list=new ArrayList<>();
    ArrayList<String> product_price_list=new ArrayList<>();
    ArrayList<String> product_description_list=new ArrayList<>();
    ArrayList<String> product_image_list=new ArrayList<>();
    ArrayList<String> product_category_id_list=new ArrayList<>();
    ArrayList<String> product_image_id_list=new ArrayList<>();
    ArrayList<String> image_product_id_list=new ArrayList<>();
    ArrayList<String> user_id_list=new ArrayList<>();
    ArrayList<String> product_city_name_list=new ArrayList<>();
    ArrayList<String> product_free_paid_list=new ArrayList<>();
    ArrayList<String> user_name_list=new ArrayList<>();
    ArrayList<String> user_image_list=new ArrayList<>();
    ArrayList<String> user_phone_list=new ArrayList<>();
    ArrayList<String> product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> date_list=new ArrayList<>();
    ArrayList<String> location_list=new ArrayList<>();
    ArrayList<String> latitude_list=new ArrayList<>();
    ArrayList<String> longitude_list=new ArrayList<>();
    ArrayList<String> address_list=new ArrayList<>();
    ArrayList<String> favorite_flag_list=new ArrayList<>();
    ArrayList<String> state_id_list=new ArrayList<>();
    ArrayList<String> new_product_id_list=new ArrayList<>();
    ArrayList<String> new_product_name_list=new ArrayList<>();
    ArrayList<String> new_product_price_list=new ArrayList<>();
    ArrayList<String> new_product_description_list=new ArrayList<>();
    ArrayList<String> new_product_image_list=new ArrayList<>();
    ArrayList<String> new_product_category_id_list=new ArrayList<>();
    ArrayList<String> new_product_image_id_list=new ArrayList<>();
    ArrayList<String> new_image_product_id_list=new ArrayList<>();
    ArrayList<String> new_user_id_list=new ArrayList<>();
    ArrayList<String> new_product_city_name_list=new ArrayList<>();
    ArrayList<String> new_product_free_paid_list=new ArrayList<>();
    ArrayList<String> new_user_name_list=new ArrayList<>();
    ArrayList<String> new_user_image_list=new ArrayList<>();
    ArrayList<String> new_user_phone_list=new ArrayList<>();
    ArrayList<String> new_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> new_date_list=new ArrayList<>();
    ArrayList<String> new_location_list=new ArrayList<>();
    ArrayList<String> new_latitude_list=new ArrayList<>();
    ArrayList<String> new_longitude_list=new ArrayList<>();
    ArrayList<String> new_address_list=new ArrayList<>();
    ArrayList<String> new_favorite_flag_list=new ArrayList<>();
    ArrayList<String> new_state_id_list=new ArrayList<>();
    ArrayList<String> search_product_id_list=new ArrayList<>();
    ArrayList<String> search_product_name_list=new ArrayList<>();
    ArrayList<String> search_product_price_list=new ArrayList<>();
    ArrayList<String> search_product_description_list=new ArrayList<>();
    ArrayList<String> search_product_image_list=new ArrayList<>();
    ArrayList<String> search_product_category_id_list=new ArrayList<>();
    ArrayList<String> search_product_image_id_list=new ArrayList<>();
    ArrayList<String> search_image_product_id_list=new ArrayList<>();
    ArrayList<String> search_user_id_list=new ArrayList<>();
    ArrayList<String> search_product_city_name_list=new ArrayList<>();
    ArrayList<String> search_product_free_paid_list=new ArrayList<>();
    ArrayList<String> search_user_name_list=new ArrayList<>();
    ArrayList<String> search_user_image_list=new ArrayList<>();
    ArrayList<String> search_user_phone_list=new ArrayList<>();
    ArrayList<String> search_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> search_date_list=new ArrayList<>();
    ArrayList<String> search_location_list=new ArrayList<>();
    ArrayList<String> search_latitude_list=new ArrayList<>();
    ArrayList<String> search_longitude_list=new ArrayList<>();
    ArrayList<String> search_address_list=new ArrayList<>();
    ArrayList<String> search_favorite_flag_list=new ArrayList<>();
    ArrayList<String> search_state_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_name_list=new ArrayList<>();
    ArrayList<String> new_search_product_price_list=new ArrayList<>();
    ArrayList<String> new_search_product_description_list=new ArrayList<>();
    ArrayList<String> new_search_product_image_list=new ArrayList<>();
    ArrayList<String> new_search_product_category_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_image_id_list=new ArrayList<>();
    ArrayList<String> new_search_image_product_id_list=new ArrayList<>();
    ArrayList<String> new_search_user_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_city_name_list=new ArrayList<>();
    ArrayList<String> new_search_product_free_paid_list=new ArrayList<>();
    ArrayList<String> new_search_user_name_list=new ArrayList<>();
    ArrayList<String> new_search_user_image_list=new ArrayList<>();
    ArrayList<String> new_search_user_phone_list=new ArrayList<>();
    ArrayList<String> new_search_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> new_search_date_list=new ArrayList<>();
    ArrayList<String> new_search_location_list=new ArrayList<>();
    ArrayList<String> new_search_latitude_list=new ArrayList<>();
    ArrayList<String> new_search_longitude_list=new ArrayList<>();
    ArrayList<String> new_search_address_list=new ArrayList<>();
    ArrayList<String> new_search_favorite_flag_list=new ArrayList<>();
    ArrayList<String> new_search_state_id_list=new ArrayList<>();
    ArrayList<String> multiple_images_list=new ArrayList<>();
    ArrayList<String> subcategory_category_id_list=new ArrayList<>();
    ArrayList<String> subcategory_id_list=new ArrayList<>();
    ArrayList<String> subcategory_name_list=new ArrayList<>();
    ArrayList<String> subcategory_image_list=new ArrayList<>();
    ArrayList<String> limit_size=new ArrayList<>();
    ImageView place_image,shop_img;
    TextView viewall1,viewall2,viewall3,viewall4,viewall5,viewall6;
    String searchproduct;
    ListView list;
    Category_view_adapter adapter;
    PopupDialog popup;
    Context context;
    /**
     * This is a non-static inner class, so each dialog holds a reference to its enclosing
     * fragment. It reads and writes that fragment's fields directly.
     */
    public class PopupDialog extends Dialog
    {
     public Dialog d;
     public Activity a;
        String image;
        ImageView popup_image;
    /**
     * The activity passed in becomes the dialog's context, so the dialog takes its theme and
     * window from that activity.
     */
    public PopupDialog(Activity a)
    {
       super(a);
       this.a=a;
        image=image;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView. Once content is set, requesting a window feature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.browse_popup);
        // findViewById looks only inside the content set just above, so it must run after
        // setContentView. This writes the fragment's own list field, replacing any earlier value,
        // and the fragment sees the popup's ListView from then on.
        list=(ListView)findViewById(R.id.list);
         // getActivity() is the enclosing fragment's call, and it returns null while the fragment
         // is not attached. Dialog.onCreate runs on the first show, so the adapter is built from
         // the three category lists as they stand at that moment. It also replaces the fragment's
         // adapter field.
         adapter=new Category_view_adapter(getActivity(),category_id_list,category_name_list,category_image_list);
        list.setAdapter(adapter);
    }
}

    /**
     * Fragments need a public no-argument constructor, because the framework calls it through
     * reflection to recreate the fragment after a configuration change or process restore.
     */
    public WhatsNewFragment()
    {
        context=context;
    }
}
