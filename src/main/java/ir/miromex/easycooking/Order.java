/*
 * Holds one recipe row's id, category, title, picture name and description, filled through
 * setters; only the id, title and picture can be read back.
 */
package ir.miromex.easycooking;

/**
 * One recipe row as OrderDataSource reads it.
 */
public class Order {
	
	private int id;
	private String category;
	private String title;
	private String pic;
	private String desc;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getPic() {
		return pic;
	}
}
