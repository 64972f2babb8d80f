/*
 * An immutable record of a named score together with its id and position. Each field is set once
 * in the constructor and read only through its getter.
 */
package xplo.app.models;

public class Score {
    private int id;
    private String name;
    private double score;
    private int position;

    public Score(int id, String name, double score, int position) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public int getPosition() {
        return position;
    }
}
