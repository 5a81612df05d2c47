/*
 * Holds one voice entry for the picker list: its display name, voice id and selection flag.
 */
package app.speech;

public class Speaker
{
    public String id;
    public String name;
    public Boolean selected;

    public Speaker(String name, String id, Boolean selected)
    {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }
}
