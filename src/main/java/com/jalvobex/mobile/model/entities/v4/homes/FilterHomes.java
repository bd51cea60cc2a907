/*
 * Holds a home search filter on top of the shared Filters base: an operation type, a property type
 * group, and range, count and toggle filters, all Gson-exposed. clone goes through the copy
 * constructor, which duplicates each nested object through that object's own copy constructor.
 * resetSelectedValuesToDefault first resets the base, then copies each present filter's default
 * into its selection, leaving the operation type and property type group as they are. equals and
 * hashCode build on the base class's result and then fold in every own field, with the nested
 * objects deciding what counts as equal.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.OnlySalesFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.OnlyWithPhotosFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;

import java.io.Serializable;

public class FilterHomes extends Filters implements Serializable {

    @Expose
    private OperationType operationType;

    @Expose
    private PropertyTypeGroup propertyTypeGroup;

    @Expose
    private PriceFilter price;
    @Expose
    private AreaFilter area;
    @Expose
    private BedroomNumberFilter bedroomNumber;
    @Expose
    private BathroomNumberFilter bathroomNumber;
    @Expose
    private OnlySalesFilter onlySales;
    @Expose
    private OnlyWithPhotosFilter onlyWithPhotos;

    public FilterHomes() {
    }

    /**
     * Declared to return Filters so it can override the base method. The result is a new
     * FilterHomes built by the copy constructor.
     */
    @Override
    public Filters clone() {
        return new FilterHomes(this);
    }

    /**
     * Passes the source to the base copy constructor first, then copies each field only when the
     * source and that field are non-null, so null fields stay null. The property type group copy
     * gets a new list, but its elements are the same PropertyType objects as in the source.
     */
    public FilterHomes(FilterHomes filterHomes) {
        super(filterHomes);
        if (filterHomes != null) {
            propertyTypeGroup = filterHomes.propertyTypeGroup != null ? new PropertyTypeGroup(filterHomes.propertyTypeGroup) : null;
            operationType = filterHomes.operationType != null ? new OperationType(filterHomes.operationType) : null;
            price = filterHomes.price != null ? new PriceFilter(filterHomes.price) : null;
            area = filterHomes.area != null ? new AreaFilter(filterHomes.area) : null;
            bedroomNumber = filterHomes.bedroomNumber != null ? new BedroomNumberFilter(filterHomes.bedroomNumber) : null;
            bathroomNumber = filterHomes.bathroomNumber != null ? new BathroomNumberFilter(filterHomes.bathroomNumber) : null;
            onlySales = filterHomes.onlySales != null ? new OnlySalesFilter(filterHomes.onlySales) : null;
            onlyWithPhotos = filterHomes.onlyWithPhotos != null ? new OnlyWithPhotosFilter(filterHomes.onlyWithPhotos) : null;
        }
    }

    /**
     * The base reset runs first, then each non-null filter takes its default. For example, an area
     * with minDef 50, maxDef null and minSel 80 ends with minSel 50 and maxSel null. Null filters
     * are skipped, and bounds and step are not touched.
     */
    @Override
    public void resetSelectedValuesToDefault() {
        super.resetSelectedValuesToDefault();
        if (price != null) {
            price.setMaxSel(price.getMaxDef());
            price.setMinSel(price.getMinDef());
        }
        if (area != null) {
            area.setMaxSel(area.getMaxDef());
            area.setMinSel(area.getMinDef());
        }
        if (bedroomNumber != null) {
            bedroomNumber.setSel(bedroomNumber.getDef());
        }
        if (bathroomNumber != null) {
            bathroomNumber.setSel(bathroomNumber.getDef());
        }
        if (onlySales != null) {
            onlySales.setSel(onlySales.getDef());
        }
        if (onlyWithPhotos != null) {
            onlyWithPhotos.setSel(onlyWithPhotos.getDef());
        }
    }

    public PriceFilter getPrice() {
        return price;
    }

    public void setPrice(PriceFilter price) {
        this.price = price;
    }

    public AreaFilter getArea() {
        return area;
    }

    public void setArea(AreaFilter area) {
        this.area = area;
    }

    public BedroomNumberFilter getBedroomNumber() {
        return bedroomNumber;
    }

    public void setBedroomNumber(BedroomNumberFilter bedroomNumber) {
        this.bedroomNumber = bedroomNumber;
    }

    public BathroomNumberFilter getBathroomNumber() {
        return bathroomNumber;
    }

    public void setBathroomNumber(BathroomNumberFilter bathroomNumber) {
        this.bathroomNumber = bathroomNumber;
    }

    public OnlyWithPhotosFilter getOnlyWithPhotos() {
        return onlyWithPhotos;
    }

    public void setOnlyWithPhotos(OnlyWithPhotosFilter onlyWithPhotos) {
        this.onlyWithPhotos = onlyWithPhotos;
    }

    public OnlySalesFilter getOnlySales() {
        return onlySales;
    }

    public void setOnlySales(OnlySalesFilter onlySales) {
        this.onlySales = onlySales;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public PropertyTypeGroup getPropertyTypeGroup() {
        return propertyTypeGroup;
    }

    public void setPropertyTypeGroup(PropertyTypeGroup propertyTypeGroup) {
        this.propertyTypeGroup = propertyTypeGroup;
    }

    /**
     * Uses instanceof rather than getClass, then requires the base fields to match before
     * comparing its own fields. The area and property type group comparisons follow their own
     * rules: only area selections count, and group children are compared as sets.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FilterHomes)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        FilterHomes that = (FilterHomes) object;
        if (getPrice() != null ? !getPrice().equals(that.getPrice()) : that.getPrice() != null) {
            return false;
        }
        if (getArea() != null ? !getArea().equals(that.getArea()) : that.getArea() != null) {
            return false;
        }
        if (getBedroomNumber() != null ? !getBedroomNumber().equals(that.getBedroomNumber()) : that.getBedroomNumber() != null) {
            return false;
        }
        if (getBathroomNumber() != null ? !getBathroomNumber().equals(that.getBathroomNumber()) : that.getBathroomNumber() != null) {
            return false;
        }
        if (getOnlyWithPhotos() != null ? !getOnlyWithPhotos().equals(that.getOnlyWithPhotos()) : that.getOnlyWithPhotos() != null) {
            return false;
        }
        if (getOnlySales() != null ? !getOnlySales().equals(that.getOnlySales()) : that.getOnlySales() != null) {
            return false;
        }
        if (getOperationType() != null ? !getOperationType().equals(that.getOperationType()) : that.getOperationType() != null) {
            return false;
        }
        return getPropertyTypeGroup() != null ? getPropertyTypeGroup().equals(that.getPropertyTypeGroup()) : that.getPropertyTypeGroup() == null;
    }

    /**
     * Starts from the base hash and adds each of the fields used by equals with a factor of 31, so
     * equal filters hash alike. The area contributes only its selection.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getArea() != null ? getArea().hashCode() : 0);
        result = 31 * result + (getBedroomNumber() != null ? getBedroomNumber().hashCode() : 0);
        result = 31 * result + (getBathroomNumber() != null ? getBathroomNumber().hashCode() : 0);
        result = 31 * result + (getOnlyWithPhotos() != null ? getOnlyWithPhotos().hashCode() : 0);
        result = 31 * result + (getOnlySales() != null ? getOnlySales().hashCode() : 0);
        result = 31 * result + (getOperationType() != null ? getOperationType().hashCode() : 0);
        result = 31 * result + (getPropertyTypeGroup() != null ? getPropertyTypeGroup().hashCode() : 0);
        return result;
    }

    /**
     * Lists its own fields with their values in single quotes, then appends the base class's text.
     */
    @Override
    public String toString() {
        return "FilterHomes{" +
            "operationType='" + operationType + '\'' +
            ", propertyTypeGroup='" + propertyTypeGroup + '\'' +
            ", price='" + price + '\'' +
            ", area='" + area + '\'' +
            ", bedroomNumber='" + bedroomNumber + '\'' +
            ", bathroomNumber='" + bathroomNumber + '\'' +
            ", onlyWithPhotos='" + onlyWithPhotos + '\'' +
            ", onlySales='" + onlySales + '\'' +
            ", " + super.toString();
    }
}
