package com.sellerio.buyuser.region;

import com.sellerio.buyuser.model.CityModel;
import com.sellerio.buyuser.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/province_data.xml: root, province name, city name, district name and zipcode.
 * Provinces and their cities are kept in document order; districts are not used.
 */
public class RegionXmlHandler extends DefaultHandler {
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	private ProvinceModel province;

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("province".equals(qName)) {
			province = new ProvinceModel();
			province.setName(attributes.getValue("name"));
			province.setCityList(new ArrayList<CityModel>());
			provinces.add(province);
		} else if ("city".equals(qName)) {
			CityModel city = new CityModel();
			city.setName(attributes.getValue("name"));
			province.getCityList().add(city);
		}
	}
}
