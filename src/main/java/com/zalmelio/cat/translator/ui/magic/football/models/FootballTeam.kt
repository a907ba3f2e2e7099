/*
 * Defines the fixed set of selectable national teams, each pairing a string id with flag, kit and
 * name resources. Declaration order matters: the companion takes the first FEATURED_COUNT entries
 * as the featured list and counts the rest as moreCount. fromId maps a stored or passed string
 * back to a constant, and gives null for an unknown or null id. random picks from every entry,
 * featured or not.
 */
package com.zalmelio.cat.translator.ui.magic.football.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalmelio.cat.translator.R

/**
 * Each id is the constant's name in lowercase, underscores kept, such as BOSNIA_AND_HERZEGOVINA to
 * bosnia_and_herzegovina. Ids must stay unique because fromId returns only the first match.
 */
enum class FootballTeam(
    val id: String,
    @DrawableRes val flagRes: Int,
    @DrawableRes val kitRes: Int,
    @StringRes val nameRes: Int,
) {
    /**
     * The first eleven constants, ARGENTINA through MEXICO, form the featured list. Inserting,
     * removing or reordering anything above ALGERIA changes which teams are featured.
     */
    ARGENTINA("argentina", R.drawable.img_football_flag_argentina, R.drawable.img_football_kit_argentina, R.string.football_team_argentina),
    BRAZIL("brazil", R.drawable.img_football_flag_brazil, R.drawable.img_football_kit_brazil, R.string.football_team_brazil),
    FRANCE("france", R.drawable.img_football_flag_france, R.drawable.img_football_kit_france, R.string.football_team_france),
    CROATIA("croatia", R.drawable.img_football_flag_croatia, R.drawable.img_football_kit_croatia, R.string.football_team_croatia),
    SPAIN("spain", R.drawable.img_football_flag_spain, R.drawable.img_football_kit_spain, R.string.football_team_spain),
    GERMANY("germany", R.drawable.img_football_flag_germany, R.drawable.img_football_kit_germany, R.string.football_team_germany),
    PORTUGAL("portugal", R.drawable.img_football_flag_portugal, R.drawable.img_football_kit_portugal, R.string.football_team_portugal),
    CANADA("canada", R.drawable.img_football_flag_canada, R.drawable.img_football_kit_canada, R.string.football_team_canada),
    NETHERLANDS("netherlands", R.drawable.img_football_flag_netherlands, R.drawable.img_football_kit_netherlands, R.string.football_team_netherlands),
    USA("usa", R.drawable.img_football_flag_usa, R.drawable.img_football_kit_usa, R.string.football_team_usa),
    MEXICO("mexico", R.drawable.img_football_flag_mexico, R.drawable.img_football_kit_mexico, R.string.football_team_mexico),
    /**
     * ALGERIA is the twelfth entry, so it and every entry after it fall outside featured and count
     * toward moreCount.
     */
    ALGERIA("algeria", R.drawable.img_football_flag_algeria, R.drawable.img_football_kit_algeria, R.string.football_team_algeria),
    AUSTRALIA("australia", R.drawable.img_football_flag_australia, R.drawable.img_football_kit_australia, R.string.football_team_australia),
    AUSTRIA("austria", R.drawable.img_football_flag_austria, R.drawable.img_football_kit_austria, R.string.football_team_austria),
    BELGIUM("belgium", R.drawable.img_football_flag_belgium, R.drawable.img_football_kit_belgium, R.string.football_team_belgium),
    BOSNIA_AND_HERZEGOVINA("bosnia_and_herzegovina", R.drawable.img_football_flag_bosnia_and_herzegovina, R.drawable.img_football_kit_bosnia_and_herzegovina, R.string.football_team_bosnia_and_herzegovina),
    CABO_VERDE("cabo_verde", R.drawable.img_football_flag_cabo_verde, R.drawable.img_football_kit_cabo_verde, R.string.football_team_cabo_verde),
    COLOMBIA("colombia", R.drawable.img_football_flag_colombia, R.drawable.img_football_kit_colombia, R.string.football_team_colombia),
    CONGO_DR("congo_dr", R.drawable.img_football_flag_congo_dr, R.drawable.img_football_kit_congo_dr, R.string.football_team_congo_dr),
    /**
     * The flag drawable name here does not follow the id, so resource names cannot be derived from
     * ids. Each constant lists its resources explicitly.
     */
    COTE_D_IVOIRE("cote_d_ivoire", R.drawable.img_football_flag_ivory_coast, R.drawable.img_football_kit_cote_d_ivoire, R.string.football_team_cote_d_ivoire),
    CURACAO("curacao", R.drawable.img_football_flag_curacao, R.drawable.img_football_kit_curacao, R.string.football_team_curacao),
    CZECHIA("czechia", R.drawable.img_football_flag_czechia, R.drawable.img_football_kit_czechia, R.string.football_team_czechia),
    ECUADOR("ecuador", R.drawable.img_football_flag_ecuador, R.drawable.img_football_kit_ecuador, R.string.football_team_ecuador),
    EGYPT("egypt", R.drawable.img_football_flag_egypt, R.drawable.img_football_kit_egypt, R.string.football_team_egypt),
    ENGLAND("england", R.drawable.img_football_flag_england, R.drawable.img_football_kit_england, R.string.football_team_england),
    GHANA("ghana", R.drawable.img_football_flag_ghana, R.drawable.img_football_kit_ghana, R.string.football_team_ghana),
    HAITI("haiti", R.drawable.img_football_flag_haiti, R.drawable.img_football_kit_haiti, R.string.football_team_haiti),
    /**
     * As with COTE_D_IVOIRE, the flag resource name differs from the id and kit name.
     */
    IR_IRAN("ir_iran", R.drawable.img_football_flag_iran, R.drawable.img_football_kit_ir_iran, R.string.football_team_ir_iran),
    IRAQ("iraq", R.drawable.img_football_flag_iraq, R.drawable.img_football_kit_iraq, R.string.football_team_iraq),
    JAPAN("japan", R.drawable.img_football_flag_japan, R.drawable.img_football_kit_japan, R.string.football_team_japan),
    JORDAN("jordan", R.drawable.img_football_flag_jordan, R.drawable.img_football_kit_jordan, R.string.football_team_jordan),
    KOREA_REPUBLIC("korea_republic", R.drawable.img_football_flag_korea_republic, R.drawable.img_football_kit_korea_republic, R.string.football_team_korea_republic),
    MOROCCO("morocco", R.drawable.img_football_flag_morocco, R.drawable.img_football_kit_morocco, R.string.football_team_morocco),
    NEW_ZEALAND("new_zealand", R.drawable.img_football_flag_new_zealand, R.drawable.img_football_kit_new_zealand, R.string.football_team_new_zealand),
    NORWAY("norway", R.drawable.img_football_flag_norway, R.drawable.img_football_kit_norway, R.string.football_team_norway),
    PANAMA("panama", R.drawable.img_football_flag_panama, R.drawable.img_football_kit_panama, R.string.football_team_panama),
    PARAGUAY("paraguay", R.drawable.img_football_flag_paraguay, R.drawable.img_football_kit_paraguay, R.string.football_team_paraguay),
    QATAR("qatar", R.drawable.img_football_flag_qatar, R.drawable.img_football_kit_qatar, R.string.football_team_qatar),
    SAUDI_ARABIA("saudi_arabia", R.drawable.img_football_flag_saudi_arabia, R.drawable.img_football_kit_saudi_arabia, R.string.football_team_saudi_arabia),
    SCOTLAND("scotland", R.drawable.img_football_flag_scotland, R.drawable.img_football_kit_scotland, R.string.football_team_scotland),
    SENEGAL("senegal", R.drawable.img_football_flag_senegal, R.drawable.img_football_kit_senegal, R.string.football_team_senegal),
    SOUTH_AFRICA("south_africa", R.drawable.img_football_flag_south_africa, R.drawable.img_football_kit_south_africa, R.string.football_team_south_africa),
    SWEDEN("sweden", R.drawable.img_football_flag_sweden, R.drawable.img_football_kit_sweden, R.string.football_team_sweden),
    SWITZERLAND("switzerland", R.drawable.img_football_flag_switzerland, R.drawable.img_football_kit_switzerland, R.string.football_team_switzerland),
    TUNISIA("tunisia", R.drawable.img_football_flag_tunisia, R.drawable.img_football_kit_tunisia, R.string.football_team_tunisia),
    TURKIYE("turkiye", R.drawable.img_football_flag_turkiye, R.drawable.img_football_kit_turkiye, R.string.football_team_turkiye),
    URUGUAY("uruguay", R.drawable.img_football_flag_uruguay, R.drawable.img_football_kit_uruguay, R.string.football_team_uruguay),
    UZBEKISTAN("uzbekistan", R.drawable.img_football_flag_uzbekistan, R.drawable.img_football_kit_uzbekistan, R.string.football_team_uzbekistan);

    companion object {
        /**
         * Number of leading entries treated as featured. A negative value would make take throw. A
         * value above the entry count would make featured hold every team and moreCount go
         * negative.
         */
        const val FEATURED_COUNT = 11

        /**
         * Computed once when the companion initialises, after all constants exist, and kept in
         * declaration order. With 48 entries and a count of 11, this runs ARGENTINA through
         * MEXICO.
         */
        val featured: List<FootballTeam> = entries.take(FEATURED_COUNT)
        /**
         * Size of the remainder after the featured list: 48 entries minus 11 gives 37.
         */
        val moreCount: Int = entries.size - FEATURED_COUNT

        /**
         * Linear scan comparing ids exactly and case-sensitively. null, or a string such as
         * "Brazil" that matches no id, returns null rather than throwing.
         */
        fun fromId(id: String?): FootballTeam? = entries.firstOrNull { it.id == id }

        /**
         * Uniform pick over all entries, featured ones included, using Kotlin's default Random.
         */
        fun random(): FootballTeam = entries.random()
    }
}
