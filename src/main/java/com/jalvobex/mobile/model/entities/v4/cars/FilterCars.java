/*
 * Car search filter: price, mileage and year ranges, a photos-only flag, a chosen Car and a list
 * of selectable fuels, on top of the shared state in Filters. clone() goes through the copy
 * constructor, which copies each nested part so edits to a clone leave the source untouched. Fuel
 * selection lives in the selected flag of each Fuel in the list. The helper methods read or
 * rewrite those flags in place, while fillFilterCarsFuelsWithSelection replaces the list with
 * fresh copies built from a configuration.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.OnlyWithPhotosFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterCars extends Filters implements Serializable {

    @Expose
    private PriceFilter price;
    @Expose
    private MileageFilter mileage;
    @Expose
    private YearFilter year;
    @Expose
    private OnlyWithPhotosFilter onlyWithPhotos;
    @Expose
    private Car car;
    /**
     * Starts as an empty list, but the copy constructor and setFuels can set it to null, which is
     * why most fuel methods check for null.
     */
    @Expose
    private List<Fuel> fuels = new ArrayList<>();


    public FilterCars() {
    }

    /**
     * super(filterCars) runs before the null check, as Java requires. When the source is null the
     * fields keep their defaults, so fuels stays an empty list. A null fuel list in the source is
     * copied as null.
     */
    public FilterCars(FilterCars filterCars){
        super(filterCars);

        if(filterCars != null) {
            this.price = (filterCars.getPrice() != null) ? new PriceFilter(filterCars.getPrice()) : null;
            this.mileage = (filterCars.getMileage() != null) ? new MileageFilter(filterCars.getMileage()) : null;
            this.year = (filterCars.getYear() != null) ? new YearFilter(filterCars.getYear()) : null;
            this.onlyWithPhotos = (filterCars.getOnlyWithPhotos() != null) ? new OnlyWithPhotosFilter(filterCars.getOnlyWithPhotos()) : null;
            this.fuels = (filterCars.getFuels() != null) ? cloneFuels(filterCars.getFuels()) : null;
            this.car = (filterCars.getCar() != null) ? new Car(filterCars.getCar()) : null;
        }

    }

    @Override
    public Filters clone() {
        return new FilterCars(this);
    }

    /**
     * Copies each Fuel together with its selected flag, so changing the selection on the clone
     * does not touch the source. A null element in the list throws NullPointerException.
     */
    private ArrayList<Fuel> cloneFuels(List<Fuel> fuels) {
        ArrayList<Fuel> fuelArrayList = new ArrayList<>();
        for (Fuel f :fuels ) {
            fuelArrayList.add(f.clone(f));
        }
        return fuelArrayList;
    }

    public PriceFilter getPrice() {
        return price;
    }

    public void setPrice(PriceFilter price) {
        this.price = price;
    }

    public OnlyWithPhotosFilter getOnlyWithPhotos() {
        return onlyWithPhotos;
    }

    public void setOnlyWithPhotos(OnlyWithPhotosFilter onlyWithPhotos) {
        this.onlyWithPhotos = onlyWithPhotos;
    }

    public MileageFilter getMileage() {
        return mileage;
    }

    public YearFilter getYear() {
        return year;
    }

    public void setMileage(MileageFilter mileage) {
        this.mileage = mileage;
    }

    public void setYear(YearFilter year) {
        this.year = year;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<Fuel> getFuels() {
        return fuels;
    }

    public void setFuels(List<Fuel> fuels) {
        this.fuels = fuels;
    }

    /**
     * Returns false for a null or empty list, while noneFuelsSelected returns true there. With
     * [Diesel selected, Petrol not selected] both methods return false.
     */
    public boolean areAllFuelsSelected() {
        if (fuels != null && fuels.size() > 0) {
            for(Fuel f : fuels) {
                if (!f.isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean noneFuelsSelected() {
        if (fuels != null) {
            for(Fuel f : fuels) {
                if (f.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the same Fuel objects the filter holds, not copies, so calling setSelected on a
     * result changes this filter. Never returns null.
     */
    public ArrayList<Fuel> getSelectedFuels() {
        ArrayList<Fuel> selectedFuels = new ArrayList<>();
        if (fuels != null) {
            for(Fuel f : fuels) {
                if (f.isSelected()) {
                    selectedFuels.add(f);
                }
            }
        }
        return selectedFuels;
    }

    /**
     * Matches fuels by id. Each fuel in this filter takes the flag of the first entry in newfuels
     * with the same id, and is deselected when no entry matches. Entries in newfuels with unknown
     * ids are ignored, so the list never grows. Example: fuels [D, P, E] with newfuels [P
     * selected, X selected] leaves D false, P true and E false. newfuels must be non-null and its
     * entries must have non-null ids.
     */
    public void setSelectedFuels(List<Fuel> newfuels) {

        if(fuels != null) {
            for (Fuel t : fuels) {
                boolean going = true;
                for (Fuel tsf: newfuels) {
                    if (tsf.getId().equals(t.getId())) {
                        t.setSelected(tsf.isSelected());
                        going = false;
                        break;
                    }
                }
                if (going) {
                    t.setSelected(false);
                }
            }
        }
    }

    /**
     * Requires fuels to be non-null, since this method has no null check.
     */
    public void unselectAllFuels() {
        for(Fuel t : fuels) {
            t.setSelected(false);
        }
    }

    /**
     * Marks every fuel in this filter's own list as selected. That list must be non-null.
     */
    public void selectAllFuels(List<Fuel> fuels) {
        for(Fuel t : this.fuels) {
            t.setSelected(true);
        }
    }

    /**
     * Runs the shared reset first. It then copies each range's defaults into its selection and the
     * photos default into its selection, skipping any part that is null. Every fuel is deselected,
     * so afterwards noneFuelsSelected returns true.
     */
    @Override
    public void resetSelectedValuesToDefault() {
        super.resetSelectedValuesToDefault();
        if (price != null) {
            price.setMaxSel(price.getMaxDef());
            price.setMinSel(price.getMinDef());
        }
        if (year != null) {
            year.setMaxSel(year.getMaxDef());
            year.setMinSel(year.getMinDef());
        }
        if (mileage != null) {
            mileage.setMaxSel(mileage.getMaxDef());
            mileage.setMinSel(mileage.getMinDef());
        }
        if (onlyWithPhotos != null) {
            onlyWithPhotos.setSel(onlyWithPhotos.getDef());
        }
        if (fuels != null) {
            for(Fuel f : fuels) {
                f.setSelected(false);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance compare equal to a FilterCars, while the nested
        // types use getClass. Fuel lists are compared element by element with Fuel.equals, which
        // includes the selected flag, so the same fuels with different selections make two filters
        // unequal.
        if (!(o instanceof FilterCars)) return false;
        if (!super.equals(o)) return false;

        FilterCars that = (FilterCars) o;

        if (getPrice() != null ? !getPrice().equals(that.getPrice()) : that.getPrice() != null)
            return false;
        if (getMileage() != null ? !getMileage().equals(that.getMileage()) : that.getMileage() != null)
            return false;
        if (getYear() != null ? !getYear().equals(that.getYear()) : that.getYear() != null)
            return false;
        if (getOnlyWithPhotos() != null ? !getOnlyWithPhotos().equals(that.getOnlyWithPhotos()) : that.getOnlyWithPhotos() != null)
            return false;
        if (getCar() != null ? !getCar().equals(that.getCar()) : that.getCar() != null)
            return false;
        return getFuels() != null ? getFuels().equals(that.getFuels()) : that.getFuels() == null;

    }

    @Override
    public int hashCode() {
        // Combines the Filters hash with the same six fields that equals compares.
        int result = super.hashCode();
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getMileage() != null ? getMileage().hashCode() : 0);
        result = 31 * result + (getYear() != null ? getYear().hashCode() : 0);
        result = 31 * result + (getOnlyWithPhotos() != null ? getOnlyWithPhotos().hashCode() : 0);
        result = 31 * result + (getCar() != null ? getCar().hashCode() : 0);
        result = 31 * result + (getFuels() != null ? getFuels().hashCode() : 0);
        return result;
    }

    /**
     * Replaces the fuels with copies of all given fuels, each marked as selected
     * when its id appears in the selected list. Does nothing if both lists are equal.
     *
     * @param allCarsFuelsFromConfiguration the complete list of fuels
     * @param selectedFuelsFromConfiguration the list of selected fuels
     */
    public void fillFilterCarsFuelsWithSelection(ArrayList<Fuel> allCarsFuelsFromConfiguration, ArrayList<Fuel> selectedFuelsFromConfiguration) {
        // The early exit relies on ArrayList.equals, which compares each Fuel by id, type, name
        // and selected flag in order. The same fuels in a different order, or with different
        // flags, still cause a rebuild. Example: all [Diesel, Petrol] with selected [Petrol] gives
        // copies Diesel false and Petrol true. Copies come from the full list, so name and type
        // are taken from it. Fuel objects held from the old list are no longer part of this
        // filter.
        if (selectedFuelsFromConfiguration != null && allCarsFuelsFromConfiguration != null) {
            if (selectedFuelsFromConfiguration != null && !selectedFuelsFromConfiguration.equals(allCarsFuelsFromConfiguration)) {
                ArrayList<Fuel> newFuels = new ArrayList<>(allCarsFuelsFromConfiguration.size());
                for (Fuel allFuels : allCarsFuelsFromConfiguration) {
                    //Check if it is selected
                    boolean selected = false;
                    for (Fuel selFuels : selectedFuelsFromConfiguration) {
                        if (allFuels.getId().equals(selFuels.getId())) {
                            selected = true;
                            break;
                        }
                    }
                    Fuel fs = new Fuel(allFuels);
                    fs.setSelected(selected);
                    newFuels.add(fs);
                }
                setFuels(newFuels);
            }
        }
    }

    @Override
    public String toString() {
        // Appends the Filters text last, after the car-specific parts.
        return "FilterCars{" +
                "price='" + price + '\'' +
                ", mileage='" + mileage + '\'' +
                ", year='" + year + '\'' +
                ", onlyWithPhotos='" + onlyWithPhotos + '\'' +
                ", car='" + car + '\'' +
                ", fuels='" + fuels + '\'' +
                ", " + super.toString();
    }
}
