package ir.miromex.easycooking;

/**
 * One recipe row as OrderDataSource reads it: the title is kept as miladi, the pic name as
 * khorshidi and the description as value.
 */
public class Order {
	
	private int id;
	private String category;
	private String miladi;
	private String khorshidi;
	private String value;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setMiladi(String miladi) {
		this.miladi = miladi;
	}
	
	public void setKhorshidi(String khorshidi) {
		this.khorshidi = khorshidi;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getTitle() {
		return miladi;
	}
	
	public String getPic() {
		return khorshidi;
	}
}
