/*
 * Bottom dialog with three wheels that let the user pick a province, then a city, then a district,
 * each level fetched from the server by its parent's id. Choosing an entry in one wheel clears the
 * wheels below it and fetches the next level. Position 0 of every list is a placeholder meaning
 * nothing is chosen. Selections live in three fields, and the confirm button hands the most
 * specific one to the listener. show() starts the first fetch, and the views exist only after
 * onCreate has run.
 */
package com.brirario.doctor.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.entity.CitiesEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.widget.LoopView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CityPickerDialog extends Dialog {

    private LoopView provinceView, cityView, districtView;
    private TextView ensureView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Shared by all instances and rebuilt in each onCreate. It is a blank-named entry with id 0
     * that fills the lower wheels whenever they are cleared.
     */
    private static CitiesEntity.AreasEntity placeholder;
    /**
     * Backing lists for the three wheels; entries are AreasEntity objects held as Object and cast
     * back when read by index.
     */
    private List<Object> provinces, cities, districts;
    private Handler handler = new Handler();
    /**
     * Null means that level has no real choice; set by the wheel listeners and read by the confirm
     * button.
     */
    private CitiesEntity.AreasEntity selectedProvince, selectedCity, selectedDistrict;

    public interface OnAreaSelectedListener {
        void onAreaSelected(CitiesEntity.AreasEntity area);
    }

    private OnAreaSelectedListener listener;

    public CityPickerDialog(Context context, OnAreaSelectedListener listener) {
        super(context, R.style.DatePikerDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * type picks which wheel the response fills (0 province, 1 city, 2 district), and areaId is
     * the parent whose children are requested; the province load passes 0. The progress bar shows
     * from onStart until onCompleted or onError.
     */
    private void loadAreas(final int type, int areaId) {
        Http.getInstance().getCity(new Subscriber<CitiesEntity>() {
            @Override
            public void onCompleted() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(CitiesEntity city) {
                // A fresh prompt-labelled entry, separate from the static blank placeholder, is
                // made for each response and inserted at index 0, so that index 0 in the listeners
                // always means no choice.
                CitiesEntity.AreasEntity placeholder = new CitiesEntity.AreasEntity();
                placeholder.setName("请选择");
                placeholder.setId(0);
                switch (type) {
                    ////////////////// 省
                    case 0:
                        provinces.clear();
                        provinces.addAll(city.getAreas());
                        provinces.add(0, placeholder);
                        provinceView.setItems(provinces);
                        provinceView.setInitPosition(0);
                        provinceView.setCurrentPosition(0);
                        break;

                    ////////////////// 市
                    case 1:
                        cities.clear();
                        cities.addAll(city.getAreas());
                        cities.add(0, placeholder);
                        cityView.setItems(cities);
                        cityView.setInitPosition(0);

                        // The reset to the first row is posted on the handler to run 100 ms after
                        // setItems has taken the new list.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cityView.setCurrentPosition(0);
                            }
                        }, 100);
                        break;

                    ////////////////// 县
                    case 2:
                        districts.clear();
                        districts.addAll(city.getAreas());
                        // When a city has no districts the entry is relabelled blank, so the
                        // district wheel shows one empty row instead of a prompt.
                        if (city.getAreas().size() == 0) {
                            placeholder.setName(" ");
                        }
                        districts.add(0, placeholder);
                        districtView.setItems(districts);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                districtView.setCurrentPosition(0);
                            }
                        }, 100);
                        break;
                }
            }
        }, areaId);
    }

    private void initViews() {
        Window window = getWindow();
        // Anchored to the bottom of the screen at full width and sized to its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);

        provinceView = (LoopView) findViewById(R.id.lv_sheng);
        cityView = (LoopView) findViewById(R.id.lv_shi);
        districtView = (LoopView) findViewById(R.id.lv_xian);

        ensureView = (TextView) findViewById(R.id.tv_ensure);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        provinceView.setTextSize(13f);
        cityView.setTextSize(13f);
        districtView.setTextSize(13f);
        // Each wheel displays an area by its name.
        provinceView.setConvertTitle(new LoopView.TitleConverter<CitiesEntity.AreasEntity>() {
            @Override
            public String convert(CitiesEntity.AreasEntity item) {
                return item.getName();
            }
        });
        cityView.setConvertTitle(new LoopView.TitleConverter<CitiesEntity.AreasEntity>() {
            @Override
            public String convert(CitiesEntity.AreasEntity item) {
                return item.getName();
            }
        });
        districtView.setConvertTitle(new LoopView.TitleConverter<CitiesEntity.AreasEntity>() {
            @Override
            public String convert(CitiesEntity.AreasEntity item) {
                return item.getName();
            }
        });
        provinceView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 清除市和县
                selectedCity = selectedDistrict = null;
                cities.clear();
                cities.add(placeholder);
                cityView.setItems(cities);
                districts.clear();
                districts.add(placeholder);
                districtView.setItems(districts);

                // Index 0 is the placeholder, so only a real province triggers a city fetch with
                // its id. For example, choosing index 3 loads the cities of provinces.get(3).
                if (index == 0) {
                    selectedProvince = null;
                } else {
                    selectedProvince = (CitiesEntity.AreasEntity) provinces.get(index);
                    loadAreas(1, selectedProvince.getId());
                }
            }
        });
        cityView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 清除县
                selectedDistrict = null;
                districts.clear();
                districts.add(placeholder);
                districtView.setItems(districts);

                // As with provinces, only a real city at index 1 or above fetches its districts.
                if (index == 0) {
                    selectedCity = null;
                } else {
                    selectedCity = (CitiesEntity.AreasEntity) cities.get(index);
                    loadAreas(2, selectedCity.getId());
                }
            }
        });
        districtView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    selectedDistrict = null;
                } else {
                    selectedDistrict = (CitiesEntity.AreasEntity) districts.get(index);
                }
            }
        });
        ensureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The most specific choice wins. If a province and a city are chosen but the
                // district wheel sits on its placeholder, the city is delivered. If nothing is
                // chosen, a toast asks for a selection and the listener is not called.
                if (selectedDistrict != null) {
                    listener.onAreaSelected(selectedDistrict);
                } else if (selectedCity != null) {
                    listener.onAreaSelected(selectedCity);
                } else if (selectedProvince != null) {
                    listener.onAreaSelected(selectedProvince);
                } else {
                    ToastUtil.showToast(context, "请选择一个地区");
                }
            }
        });
        // Created after the listeners are attached; the listeners only read these lists when a
        // wheel fires, which is after initViews returns.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_citys);
        // Must exist before initViews, and before show() uses it to fill the cleared wheels.
        placeholder = new CitiesEntity.AreasEntity();
        placeholder.setName(" ");
        placeholder.setId(0);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views and lists exist only after
        // this line; the resets below depend on that order.
        super.show();

        // 清除市、县
        cities.clear();
        cities.add(placeholder);
        cityView.setItems(cities);
        districts.clear();
        districts.add(placeholder);
        districtView.setItems(districts);

        // Fetches the top level with parent id 0 each time the dialog is shown.
        loadAreas(0, 0);
    }
}
