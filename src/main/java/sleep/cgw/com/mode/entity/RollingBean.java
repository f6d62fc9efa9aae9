/*
 * Plain holder for a name and three int image values (imageUns, imageC, imageS) with getters and
 * setters and no other logic.
 */
package sleep.cgw.com.mode.entity;

public class RollingBean {
   private String name;
   private int imageUns;
   private int imageC;
   private int imageS;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageS() {
        return imageS;
    }

    public void setImageS(int imageS) {
        this.imageS = imageS;
    }

    public int getImageUns() {
        return imageUns;
    }

    public void setImageUns(int imageUns) {
        this.imageUns = imageUns;
    }

    public int getImageC() {
        return imageC;
    }

    public void setImageC(int imageC) {
        this.imageC = imageC;
    }
}
