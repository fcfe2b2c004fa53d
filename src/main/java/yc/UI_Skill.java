/*
 * Turns every skill level of the held game's player back into free skill points.
 */
package yc;

/** The skill screen. */
public class UI_Skill {
	private final Games game;

	public UI_Skill(Games game) {
		this.game = game;
	}

	/** Every skill level goes back as a free skill point. */
	public void payForReset() {
		Player p = game.player;
		for (int i = 0; i < p.skills.length; i++) {
			// Example: skills {2,0,0,1} with 0 free end as all zero with 3 free.
			p.skillFree += p.skills[i];
			p.skills[i] = 0;
		}
	}
}
