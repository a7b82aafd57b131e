package me.sg.vamphunter;

import java.util.List;

import org.bukkit.entity.Player;

public class Checks {

    public boolean checkVampire(Player p) {
        return hasRole("vampire", p);
    }

    public boolean checkHunter(Player p) {
        return hasRole("hunter", p);
    }

    public boolean checkSpeedrunner(Player p) {
        return hasRole("speedrunner", p);
    }

    //the commands store each role as a list of UUIDs in the config
    private boolean hasRole(String role, Player p) {
        List<?> uuids = Vamphunter.getInstance().getConfig().getList(role);
        // A role nobody has been given yet has no list and gives false. Players are matched by
        // UUID string, not by name.
        return uuids != null && uuids.contains(p.getUniqueId().toString());
    }
}
